/*
 * Covers the first start. A new user on the main screen is sent to the splash onboarding, and
 * choosing levels there stores them in prefs, loads the level's maps and the news into SQLite,
 * then starts the main screen showing Home. Two tests break the loading, once by stopping the
 * server and once by failing only the builder-base request through an OkHttp interceptor. Both
 * check that the start button comes back with the connection hint and that no main screen starts.
 * rows counts table rows for these checks.
 */
package com.welreria.clashbaselayoutswithlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.home.ui.HomeFragment;
import app.maps.state.MapCacheState;
import c.c.a.app.ClashApplication;
import c.c.a.data.client.ApiClient;
import com.welreria.clashbaselayoutswithlink.startup.MainActivity2;
import com.welreria.clashbaselayoutswithlink.startup.SplashActivity;
import contentserver.ContentServer;

public class OnboardingTest extends AppTestBase {
    @Test
    public void newUserIsSentToOnboarding() {
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // Onboarding has not been done, so setup alone must start the splash screen.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void onboardingStoresLevelsAndDataThenOpensMainScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((Spinner) splash.findViewById(R.id.spinner_townhalls)).setSelection(8);
        ((Spinner) splash.findViewById(R.id.spinner_builderhalls)).setSelection(5);
        splash.findViewById(R.id.btn_start_main_activity).performClick();
        waitUntil(splash::isFinishing);

        assertEquals(12, ClashApplication.prefs.getInt(MapCacheState.townhallKey, 0));
        assertEquals(9, ClashApplication.prefs.getInt(MapCacheState.builderhallKey, 0));
        // Twelve maps arrive: ten village maps at townhall 12 and two builder-base maps at builder
        // hall 9.
        waitUntil(() -> rows(ClashApplication.mapsDbHelper, "Maps") == 12);
        assertEquals(10, rows(ClashApplication.mapsDbHelper, "Maps WHERE map_townhall = 12 AND map_layout <> 'builderbase'"));
        assertEquals(2, rows(ClashApplication.mapsDbHelper, "Maps WHERE map_townhall = 9 AND map_layout = 'builderbase'"));
        waitUntil(() -> rows(ClashApplication.newsDbHelper, "News") == 5);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class, next).setup().get();
        // Once onboarding is done, the main screen starts nothing further and shows Home in its
        // frame.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof HomeFragment);
    }

    @Test
    public void failedLoadsBringBackStartButtonAndRetryWorks() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View start = splash.findViewById(R.id.btn_start_main_activity);
        // With the server stopped, every load fails.
        server.stop();
        start.performClick();
        waitUntil(() -> start.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.txt_check_internet).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.progressBar).getVisibility());
        // A failed attempt leaves the IS_GET_STARTED flag unset.
        assertFalse(ClashApplication.prefs.getBoolean("IS_GET_STARTED", false));

        // A new server is started and the app pointed at its address, then the same button is
        // pressed again.
        server = new ContentServer();
        pointAppAt(server.start());
        start.performClick();
        waitUntil(splash::isFinishing);
        assertEquals(MainActivity2.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedBuilderBaseLoadAloneShowsRetry() throws Exception {
        ApiClient.httpClientBuilder.addInterceptor(chain -> {
            String filter = chain.request().url().queryParameter("filter");
            // Only the builder-base request has this filter prefix; every other request goes
            // through, so the news still loads.
            if (filter != null && filter.startsWith(" WHERE map_layout LIKE 'builderbase'")) {
                // An IOException thrown from an interceptor fails that call as a network error.
                throw new IOException("builder-base load fails");
            }
            return chain.proceed(chain.request());
        });
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View start = splash.findViewById(R.id.btn_start_main_activity);
        start.performClick();
        waitUntil(() -> start.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.txt_check_internet).getVisibility());
        waitUntil(() -> rows(ClashApplication.newsDbHelper, "News") == 5);
        // Three seconds of main-looper time pass, so a delayed start of the main screen would
        // already have happened before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    static long rows(SQLiteOpenHelper db, String tableAndWhere) {
        // The argument is pasted after FROM as it is, so callers pass a table name, optionally
        // followed by a WHERE clause.
        return DatabaseUtils.longForQuery(db.getReadableDatabase(), "SELECT COUNT(*) FROM " + tableAndWhere, null);
    }
}
