/*
 * Robolectric tests of the Home tab: its tiles, new-count badges, news slider, the refresh on a
 * later app start and the rate prompt. freshProcess resets MapCacheState statics that outlive a
 * test, and newRun starts MainActivity2 again as a new app start. laterClicked writes the "maybe
 * later" date and run count that the rate rule reads, and count queries the news or maps database
 * directly.
 */
package com.welreria.clashbaselayoutswithlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.home.ui.HomeFragment;
import app.maps.state.MapCacheState;
import c.c.a.app.ClashApplication;
import com.welreria.clashbaselayoutswithlink.News.Activity_news;
import com.welreria.clashbaselayoutswithlink.builderhalls.ActivityBuilderhallMaps;
import com.welreria.clashbaselayoutswithlink.startup.ActivityVillageMaps2;
import com.welreria.clashbaselayoutswithlink.startup.MainActivity2;
import com.welreria.clashbaselayoutswithlink.units.ActivityBuilderBaseUnits;
import com.welreria.clashbaselayoutswithlink.units.ActivityVillageUnits;

public class HomeTest extends AppTestBase {

    /** The statics of a fresh app process (they outlive a test). */
    @Before
    public void freshProcess() {
        // Without these resets a value set by an earlier test would change how the next start
        // behaves.
        MapCacheState.isFirstLaunch = true;
        MapCacheState.maybeLaterDate = null;
    }

    @Test
    public void tilesOpenTheirScreens() throws Exception {
        MainActivity2 main = onboard();
        // Onboarding's started intents are cleared so that each tile's intent is the next one.
        shadowOf(main).clearNextStartedActivities();
        int[] tiles = {R.id.layout_home_home_village_maps, R.id.layout_home_home_village_units,
                R.id.layout_home_builder_base_maps, R.id.layout_home_builder_base_units, R.id.layout_home_guide_strategy};
        Class<?>[] screens = {ActivityVillageMaps2.class, ActivityVillageUnits.class,
                ActivityBuilderhallMaps.class, ActivityBuilderBaseUnits.class, Activity_news.class};
        // tiles and screens are parallel arrays: the tile at index i must start the screen at
        // index i.
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.layout_home_attack_mapper).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Not available in this version", ShadowToast.getTextOfLatestToast());

        // The news guide stays closed until news were received once.
        ClashApplication.prefsEditor.putBoolean(MapCacheState.newsFirstReceiveKey, false).commit();
        // With newsFirstReceiveKey false the guide tile starts nothing.
        main.findViewById(R.id.layout_home_guide_strategy).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void badgesShowNewCountsAfterOnboarding() throws Exception {
        MainActivity2 main = onboard();
        // Server: five TH11 maps and one BH8 map dated 2099; news inserted into an empty table are not new.
        assertBadge(main, R.id.cart_badge_home_village_layouts, "5");
        assertBadge(main, R.id.cart_badge_builderbase_layouts, "1");
        // The guide badge stays hidden and no news row is flagged.
        assertEquals(View.GONE, main.findViewById(R.id.cart_badge_guide_strategy).getVisibility());
        assertEquals(0, count("News", "is_new = 1"));
    }

    @Test
    public void laterCreationRefreshesMapsAndNewsWithNewNewsFlagged() throws Exception {
        onboard();
        ClashApplication.newsSqliteDb.delete("News", "newsid = 5", null);
        ClashApplication.mapsSqliteDb.delete("Maps", "mapid = 2", null);
        // One news row and one map row are deleted and the app is started again; the refresh
        // fetches both back.
        MainActivity2 main = newRun();
        // The news table already held news, so the missing one comes back as new.
        waitUntil(() -> "1".equals(((TextView) main.findViewById(R.id.cart_badge_guide_strategy)).getText().toString()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.cart_badge_guide_strategy).getVisibility());
        assertEquals(1, count("News", "newsid = 5 AND is_new = 1"));
        // The missing old map comes back, not new (dated before the level change).
        waitUntil(() -> count("Maps", "mapid = 2 AND is_new = 0") == 1);
    }

    @Test
    public void offlineCreationRecountsStoredRowsWithoutFetching() throws Exception {
        onboard();
        ClashApplication.newsSqliteDb.delete("News", "newsid = 5", null);
        // One stored news row is flagged new, the network is removed, and the static lists and the
        // call are nulled, so the assertNull checks below prove nothing was requested.
        ClashApplication.newsSqliteDb.execSQL("UPDATE News SET is_new = 1 WHERE newsid = 1");
        shadowOf((ConnectivityManager) ClashApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        ClashApplication.newsList = null;
        ClashApplication.mapsList = null;
        ClashApplication.builderMapsCall = null;
        MainActivity2 main = newRun();
        // No network: the stored rows are recounted for the badges and nothing is requested.
        waitUntil(() -> main.findViewById(R.id.cart_badge_guide_strategy).getVisibility() == View.VISIBLE);
        // The badge of 1 is the recount of the flagged row; 4 news rows remain because the deleted
        // one was not fetched back.
        assertBadge(main, R.id.cart_badge_guide_strategy, "1");
        assertNull(ClashApplication.newsList);
        assertNull(ClashApplication.mapsList);
        assertNull(ClashApplication.builderMapsCall);
        assertEquals(4, count("News", null));
    }

    @Test
    public void newsSliderShowsLatestFourAndTapOpensLink() throws Exception {
        MainActivity2 main = onboard();
        View slider = main.findViewById(R.id.imageSlider);
        // Each pass clicks the shown page and then advances time 4 s to move the slider; the order
        // 1, 2, 3, 4, 1 shows it cycles through the latest four and wraps.
        for (int news : new int[] {1, 2, 3, 4, 1}) {
            ((ViewGroup) slider).getChildAt(0).findViewById(R.id.frame_root_slider).performClick();
            assertEquals(server.baseUrl() + "/links/news" + news,
                    shadowOf(main).getNextStartedActivity().getDataString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        }
    }

    @Test
    public void ratePromptFollowsRunAndDayRule() throws Exception {
        onboard();
        // The run counter starts at 3; this run raises it to 4 without a prompt, and the next run
        // is the fifth and shows it.
        ClashApplication.prefsEditor.putInt("KEY_app_run_times", 3).commit();
        assertFalse(home(newRun()).rateDialog.isShowing());
        assertEquals(4, ClashApplication.prefs.getInt("KEY_app_run_times", 0));

        // Fifth run: the prompt; "maybe later" stores the date.
        HomeFragment fifth = home(newRun());
        assertTrue(fifth.rateDialog.isShowing());
        fifth.laterButton.performClick();
        idle();
        assertFalse(fifth.rateDialog.isShowing());
        assertTrue(ClashApplication.prefs.contains(MapCacheState.maybeLaterClickDateKey));

        // From then on: more than four days since "later" and more than three runs since.
        MapCacheState.maybeLaterDate = null;
        assertFalse(home(newRun()).rateDialog.isShowing());
        // The first run after "later" sets the second run counter to 1.
        assertEquals(1, ClashApplication.prefs.getInt("KEY_app_run_times2", 0));
        // 4 days 22 hours ago with 4 runs stored gives no prompt.
        laterClicked(Duration.ofDays(4).plusHours(22), 4);
        assertFalse(home(newRun()).rateDialog.isShowing());
        // 5 days 2 hours with 3 runs stored gives no prompt either, but that run raises the
        // counter to 4, so the next run shows the prompt and resets the counter to 0.
        laterClicked(Duration.ofDays(5).plusHours(2), 3);
        assertFalse(home(newRun()).rateDialog.isShowing());
        HomeFragment shown = home(newRun());
        assertTrue(shown.rateDialog.isShowing());
        assertEquals(0, ClashApplication.prefs.getInt("KEY_app_run_times2", -1));

        // Rating opens the store page and ends the prompts.
        shown.rateButton.performClick();
        assertEquals("market://details?id=" + ClashApplication.appContext.getPackageName(),
                shadowOf(shown.getActivity()).getNextStartedActivity().getDataString());
        assertEquals(1, ClashApplication.prefs.getInt("KEY_rate", 0));
        // After rating, 9 days and 9 runs since "later" still give no prompt.
        laterClicked(Duration.ofDays(9), 9);
        assertFalse(home(newRun()).rateDialog.isShowing());
    }

    /** A new start of the app whose onboarding is done: the main screen opens on Home. */
    static MainActivity2 newRun() {
        // Setting the flag makes the main screen start as a fresh app start would, not as a return
        // to the screen.
        MapCacheState.isFirstLaunch = true;
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        idle();
        return main;
    }

    static HomeFragment home(MainActivity2 main) {
        return (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    static void laterClicked(Duration ago, int runsSince) {
        // The date is written in GMT with an unpadded month, from the current time minus ago.
        SimpleDateFormat gmt = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
        gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        ClashApplication.prefsEditor.putString(MapCacheState.maybeLaterClickDateKey,
                gmt.format(new Date(System.currentTimeMillis() - ago.toMillis())))
                .putInt("KEY_app_run_times2", runsSince).commit();
    }

    static void assertBadge(MainActivity2 main, int id, String text) {
        TextView badge = main.findViewById(id);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(text, badge.getText().toString());
    }

    /**
     * "News" selects the news database and any other table the maps database; a null where counts
     * all rows.
     */
    static int count(String table, String where) {
        return (int) DatabaseUtils.queryNumEntries(
                "News".equals(table) ? ClashApplication.newsSqliteDb : ClashApplication.mapsSqliteDb, table, where);
    }
}
