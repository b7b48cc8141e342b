/*
 * Robolectric tests of the main screen's toolbar, navigation drawer, bottom tabs and back key
 * after onboarding. The drawer only moves when computeScroll runs, so settle drives its slide by
 * hand, and select opens the drawer, triggers a menu item and checks that the drawer closed.
 * Drawer items are checked through the intents they start and the prefs they write; tabs through
 * the fragment in frame_layout and the title text.
 */
package com.welreria.clashbaselayoutswithlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import java.time.Duration;

import org.junit.Test;

import app.home.ui.HomeFragment;
import app.home.ui.MapsListFragment;
import app.home.ui.TownHallFragment;
import app.maps.state.MapCacheState;
import c.c.a.app.ClashApplication;
import com.welreria.clashbaselayoutswithlink.startup.MainActivity2;

public class MainScreenTest extends AppTestBase {

    @Test
    public void toolbarButtonOpensDrawerAndDrawerItemsAct() throws Exception {
        MainActivity2 main = onboard();
        // Onboarding's started intents are cleared so that each item's intent is the next one.
        shadowOf(main).clearNextStartedActivities();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Each ImageButton child of the toolbar is clicked; this opens the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        settle(main);
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        select(main, R.id.nav_home);
        select(main, R.id.nav_more_apps);
        // Home and more apps start no activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        select(main, R.id.nav_rate);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), rate.getDataString());
        // Rating from the drawer stores the same KEY_rate value of 1 that rating from the prompt
        // stores.
        assertEquals(1, ClashApplication.prefs.getInt("KEY_rate", 0));

        select(main, R.id.nav_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, and its text holds the store link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + main.getPackageName()));

        select(main, R.id.nav_privacy);
        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertTrue(privacy.getDataString().endsWith("/privacy_policy.html"));
    }

    @Test
    public void bottomTabsSwitchFragmentAndTitle() throws Exception {
        MainActivity2 main = onboard();
        // The Home title is read first so the Home tab can be checked against it after switching
        // back.
        String homeTitle = title(main);
        assertTab(main, R.id.tab_favorites, MapsListFragment.class, "Favorites");
        assertTab(main, R.id.tab_user, TownHallFragment.class, "User");
        assertTab(main, R.id.tab_home, HomeFragment.class, homeTitle);
    }

    @Test
    public void backKeyClosesDrawerThenReturnsToHomeTabThenLeaves() throws Exception {
        MainActivity2 main = onboard();
        main.drawerLayout.openDrawer(GravityCompat.START);
        settle(main);
        // The first back only closes the drawer and leaves the activity open.
        main.onBackPressed();
        settle(main);
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());

        String homeTitle = title(main);
        main.findViewById(R.id.tab_user).performClick();
        idle();
        // Back from another tab returns to the Home fragment, title and selected tab instead of
        // leaving.
        main.onBackPressed();
        idle();
        assertEquals(HomeFragment.class, top(main).getClass());
        assertEquals(homeTitle, title(main));
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
        assertFalse(main.isFinishing());

        // Back on Home finishes the activity and sets isFirstLaunch back to true.
        MapCacheState.isFirstLaunch = false;
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(MapCacheState.isFirstLaunch);
    }

    static Fragment top(MainActivity2 main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    static String title(MainActivity2 main) {
        return ((TextView) main.findViewById(R.id.title_home)).getText().toString();
    }

    static void assertTab(MainActivity2 main, int tab, Class<?> fragment, String title) {
        main.findViewById(tab).performClick();
        idle();
        assertEquals(fragment, top(main).getClass());
        assertEquals(title, title(main));
    }

    /** Picks a drawer item from the open drawer; every item closes the drawer. */
    static void select(MainActivity2 main, int item) {
        main.drawerLayout.openDrawer(GravityCompat.START);
        settle(main);
        main.navigationView.getMenu().performIdentifierAction(item, 0);
        settle(main);
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    /** Runs the drawer's slide to its end (the drawer moves on draw passes, which do not happen here). */
    static void settle(MainActivity2 main) {
        // 40 steps of 25 ms advance a full second of looper time, with a computeScroll call in
        // each step moving the drawer.
        for (int i = 0; i < 40; i++) {
            main.drawerLayout.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }
}
