/*
 * Starts the app from its launcher intent and follows each activity it starts to the main screen.
 * It clicks btn_start_main_activity and waits for that screen to finish. It then waits for the
 * home-village badge to become visible. The visible text of the two screens is printed.
 */
package com.welreria.clashbaselayoutswithlink;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: launches the app in its host (Robolectric) against the content server stand-in, as a new user would,
 * and prints what each screen shows. Run with {@code mvn -B -q test -Dtest=AppStart}.
 */
public class AppStart extends AppTestBase {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // launch returns only after setup and an idle main looper, so work posted during creation
        // has run.
        Activity launcher = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        Activity splash = launch(shadowOf(launcher).getNextStartedActivity());
        show(splash);
        splash.findViewById(R.id.btn_start_main_activity).performClick();
        waitUntil(splash::isFinishing);
        Activity main = launch(shadowOf(splash).getNextStartedActivity());
        // waitUntil fails the test if the badge is not visible after 400 polls.
        waitUntil(() -> main.findViewById(R.id.cart_badge_home_village_layouts).getVisibility() == View.VISIBLE);
        show(main);
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws Exception {
        // The activity class comes from the intent's component, so the intent must name one
        // explicitly.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not VISIBLE hides its whole subtree from the printout.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Views without an id print "-" in place of a resource name.
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
            System.out.println("  " + id + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
