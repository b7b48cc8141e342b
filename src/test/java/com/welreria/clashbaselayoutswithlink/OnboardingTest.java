package com.welreria.clashbaselayoutswithlink;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.welreria.clashbaselayoutswithlink.startup.MainActivity2;
import com.welreria.clashbaselayoutswithlink.startup.SplashActivity;

public class OnboardingTest extends AppTestBase {
    @Test
    public void newUserIsSentToOnboarding() {
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void onboardingStoresLevelsAndDataThenOpensMainScreen() throws Exception {
        MainActivity2 main = onboard();
        assertEquals(11, c.c.a.app.ClashApplication.prefs.getInt(app.maps.state.MapCacheState.townhallKey, 0));
        android.widget.TextView title = main.findViewById(R.id.title_home);
        System.out.println("TITLE " + title.getText());
    }
}
