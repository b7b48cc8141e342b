/*
 * Covers the village maps screen and its five tab fragments, whose adapters, recyclers and layout
 * managers are static fields that the tests read and reset. openVillageMaps onboards, runs a setup
 * step before the screen opens, and waits until all five adapters exist. The tests follow how maps
 * are marked new against the stored townhall change date and the user's level, and how selecting a
 * tab clears its flags and lowers the stored count. They also check how level, sort, grid-list and
 * offline choices reload or keep the tabs' contents.
 */
package com.welreria.clashbaselayoutswithlink;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.maps.state.MapCacheState;
import app.maps.tabs.FarmingMapsFragment;
import app.maps.tabs.FunnyMapsFragment;
import app.maps.tabs.HybridMapsFragment;
import app.maps.tabs.TrophyMapsFragment;
import app.maps.tabs.WarMapsFragment;
import app.ui.MapsAdapter;
import c.c.a.app.ClashApplication;
import com.welreria.clashbaselayoutswithlink.maps.Maps;
import com.welreria.clashbaselayoutswithlink.startup.ActivityVillageMaps2;
import com.welreria.clashbaselayoutswithlink.startup.GridAutoFitLayoutManager;
import com.welreria.clashbaselayoutswithlink.startup.MainActivity2;

/** Village maps: tabs, badges, new flags, dialogs, grid/list toggle, offline tab. */
@Config(qualifiers = "w640dp-h320dp") // three grid columns, and a list short enough to scroll
public class VillageMapsTest extends AppTestBase {

    /** Onboards, runs the given step, then opens village maps from the Home tile as the user does. */
    static ActivityVillageMaps2 openVillageMaps(Runnable beforeOpening) throws Exception {
        MainActivity2 main = onboard();
        // The step runs after onboarding but before the click, so its database and prefs edits are
        // in place when the screen first loads.
        beforeOpening.run();
        main.findViewById(R.id.layout_home_home_village_maps).performClick();
        // The tabs' adapters are static fields: cleared so that the wait below sees this screen's loads.
        WarMapsFragment.mapsAdapter = null;
        TrophyMapsFragment.mapsAdapter = null;
        FarmingMapsFragment.adapter = null;
        HybridMapsFragment.adapter = null;
        FunnyMapsFragment.adapter = null;
        ActivityVillageMaps2 maps = Robolectric.buildActivity(ActivityVillageMaps2.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Each adapter is set when its tab loads, so this wait returns only after all five tabs
        // have loaded.
        waitUntil(() -> adapters().stream().allMatch(a -> a != null));
        return maps;
    }

    static List<MapsAdapter> adapters() {
        return Arrays.asList(WarMapsFragment.mapsAdapter, TrophyMapsFragment.mapsAdapter,
                FarmingMapsFragment.adapter, HybridMapsFragment.adapter, FunnyMapsFragment.adapter);
    }

    static String[] badges() {
        String[] texts = new String[5];
        // A tab with no badge gives null, which the offline and level tests expect.
        for (int i = 0; i < 5; i++) texts[i] = ActivityVillageMaps2.tabLayout.getBadgeText(i);
        return texts;
    }

    static int isNew(int mapId) {
        try (Cursor c = ClashApplication.mapsSqliteDb.rawQuery("SELECT is_new FROM Maps WHERE mapid = " + mapId, null)) {
            // Gives -1 when the map is not stored, a value distinct from both flags 0 and 1.
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    static String firstMapBy() {
        return WarMapsFragment.mapsAdapter.maps.get(0).getMap_by();
    }

    static void pickLevel(ActivityVillageMaps2 maps, int position) {
        maps.findViewById(R.id.layout_town_list).performClick();
        // Opens the level list and picks a row: position 0 shows TH 4, and position 8 loads
        // townhall 12 maps.
        shadowOf(maps.townList).performItemClick(position);
    }

    static int villageBadgeCount() {
        // Gives -1 when the key was never written.
        return ClashApplication.prefs.getInt(MapCacheState.mapsVillageBudgeCountKey, -1);
    }

    @Test
    public void tabsShowTheLevelsMapsWithNewBadgesAndSelectingATabClearsItsNewFlags() throws Exception {
        ActivityVillageMaps2 maps = openVillageMaps(() -> { });
        assertEquals("TH 11", maps.townhallNumberText.getText().toString());
        for (MapsAdapter adapter : adapters()) assertEquals(2, adapter.getItemCount());
        assertEquals("Ann", firstMapBy());
        idle();
        // One map of each layout is dated after the onboarding's level change.
        assertArrayEquals(new String[]{"1", "1", "1", "1", "1"}, badges());
        assertEquals(View.VISIBLE, WarMapsFragment.mapsRecyclerView.getChildAt(0)
                .findViewById(R.id.img_new_label).getVisibility());
        // The War tab, shown first, has its new flags cleared once loaded; the others keep theirs.
        waitUntil(() -> MapCacheState.warMapIds.isEmpty());
        // Map 1 belongs to War, map 3 to Trophy and map 5 to a later tab, so only War's flag is
        // cleared so far.
        assertEquals(0, isNew(1));
        assertEquals(1, isNew(3));
        // Five new maps minus War's one leave a count of 4, and selecting Trophy brings it down to
        // 3.
        assertEquals(4, villageBadgeCount());

        ActivityVillageMaps2.tabLayout.getTabAt(1).select();
        waitUntil(() -> MapCacheState.trophyMapIds.isEmpty());
        assertEquals(0, isNew(3));
        assertEquals(1, isNew(5));
        assertEquals(3, villageBadgeCount());
    }

    @Test
    public void mapsAreStoredAsNewOnlyWhenDatedAfterTheLevelChangeAndForTheUsersLevel() throws Exception {
        ActivityVillageMaps2 maps = openVillageMaps(() -> {
            // Only the village maps are deleted, so they are all stored again from the fetch and
            // compared with the later change date.
            ClashApplication.mapsSqliteDb.execSQL("DELETE FROM Maps WHERE map_layout <> 'builderbase'");
            ClashApplication.prefsEditor.putString(MapCacheState.townhallChangedDateKey, "2099-01-03 00:00:00").commit();
        });
        // War (2099-01-01) and Trophy (2099-01-02) came before the change; the others after it.
        assertArrayEquals(new String[]{null, null, "1", "1", "1"}, badges());
        assertEquals(0, isNew(3));
        assertEquals(1, isNew(5));
        waitUntil(() -> MapCacheState.warMapIds.isEmpty());
        // Only the three tabs dated after the change are counted, which gives 3.
        assertEquals(3, villageBadgeCount());

        // Another level picked on this screen: its maps are stored, none of them as new.
        pickLevel(maps, 8);
        // Waits until every tab shows townhall 12 maps, position 8 on the level list.
        waitUntil(() -> adapters().stream().allMatch(a -> a.getItemCount() > 0 && a.maps.get(0).getMap_townhall() == 12));
        // new String[5] holds five nulls, meaning no tab shows a badge.
        assertArrayEquals(new String[5], badges());
        assertEquals(0, isNew(11));
        assertEquals(0, isNew(19));
        assertEquals(0, villageBadgeCount());
    }

    @Test
    public void levelDialogSortDialogAndRetryPanelReloadTheTabs() throws Exception {
        ActivityVillageMaps2 maps = openVillageMaps(() -> { });
        // Position 0 is townhall 4, for which the War tab gets no maps, so it empties and shows
        // its retry panel.
        pickLevel(maps, 0);
        assertEquals("TH 4", maps.townhallNumberText.getText().toString());
        waitUntil(() -> WarMapsFragment.mapsAdapter.getItemCount() == 0);
        View tab = (View) WarMapsFragment.mapsRecyclerView.getParent();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.layout_root_retry).getVisibility());
        tab.findViewById(R.id.layout_retry).performClick();
        // Retry replaces the tab's view, and the recycler's new parent is what the wait detects.
        waitUntil(() -> WarMapsFragment.mapsRecyclerView.getParent() != tab);

        pickLevel(maps, 5);
        waitUntil(() -> WarMapsFragment.mapsAdapter.getItemCount() == 2);
        // Level 5 loads two War maps; Most Recent puts Sam first, and Top Rated, item 1 of the
        // sort dialog, puts Ray first.
        assertEquals("Sam", firstMapBy());
        maps.findViewById(R.id.layout_sort).performClick();
        AlertDialog sort = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(sort.getListView()).performItemClick(1);
        assertEquals("Top Rated", maps.sortText.getText().toString());
        waitUntil(() -> "Ray".equals(firstMapBy()));

        // The screen made anew starts at "Most Recent" again, as it shows, and that choice stays.
        ActivityVillageMaps2 again = Robolectric.buildActivity(ActivityVillageMaps2.class).setup().get();
        waitUntil(() -> "Sam".equals(firstMapBy()));
        again.findViewById(R.id.layout_sort).performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        assertEquals(" ORDER BY map_date DESC", MapCacheState.orderByDateDesc);
    }

    @Test
    public void gridListToggleSwitchesEveryTabIsStoredAndScrollTopButtonScrollsUp() throws Exception {
        ActivityVillageMaps2 maps = openVillageMaps(() -> { });
        idle();
        // 0 marks grid mode, and the 640dp width gives 3 columns.
        assertEquals(0, WarMapsFragment.layoutManager.getListOrientation());
        assertEquals(3, WarMapsFragment.layoutManager.getSpanCount());

        maps.findViewById(R.id.layout_grid_list).performClick();
        idle();
        for (GridAutoFitLayoutManager manager : Arrays.asList(WarMapsFragment.layoutManager, TrophyMapsFragment.layoutManager,
                FarmingMapsFragment.layoutManager, HybridMapsFragment.layoutManager, FunnyMapsFragment.layoutManager)) {
            assertEquals(1, manager.getListOrientation());
            assertEquals(1, manager.getSpanCount());
        }
        // In list mode the adapter reports view type 2 for its rows.
        assertEquals(2, WarMapsFragment.mapsAdapter.getItemViewType(0));
        // List mode is stored as 1 under gridListKey, and grid mode as 0.
        assertEquals(1, ClashApplication.prefs.getInt(MapCacheState.gridListKey, -1));

        // A vertical list: scrolled down, the button brings the War tab back to its top.
        WarMapsFragment.mapsRecyclerView.scrollBy(0, 40);
        // The list must have moved down, or the scroll-top check below would prove nothing.
        assertTrue(WarMapsFragment.mapsRecyclerView.computeVerticalScrollOffset() > 0);
        ActivityVillageMaps2.scrollTopButton.performClick();
        waitUntil(() -> WarMapsFragment.mapsRecyclerView.computeVerticalScrollOffset() == 0);

        // The stored mode comes back with the screen.
        FunnyMapsFragment.adapter = null;
        ActivityVillageMaps2 again = Robolectric.buildActivity(ActivityVillageMaps2.class).setup().get();
        waitUntil(() -> FunnyMapsFragment.adapter != null);
        idle();
        assertEquals(1, FunnyMapsFragment.layoutManager.getSpanCount());
        again.findViewById(R.id.layout_grid_list).performClick();
        assertEquals(0, FunnyMapsFragment.layoutManager.getListOrientation());
        // Back in grid mode, the span equals the manager's column count, which is 3 at this width.
        assertEquals(GridAutoFitLayoutManager.columnCount, FunnyMapsFragment.layoutManager.getSpanCount());
        assertEquals(3, GridAutoFitLayoutManager.columnCount);
        assertEquals(0, ClashApplication.prefs.getInt(MapCacheState.gridListKey, -1));
    }

    @Test
    public void offlineTheWarTabShowsTheStoredRowsWithoutFetching() throws Exception {
        openVillageMaps(() -> {
            // The stored row is changed before the screen opens, so seeing "Stored" afterwards
            // shows the War tab never fetched.
            ClashApplication.mapsSqliteDb.execSQL("UPDATE Maps SET map_by = 'Stored' WHERE mapid = 1");
            shadowOf((ConnectivityManager) ClashApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .setActiveNetworkInfo(null);
        });
        // The other tabs' fetches have come back by now; the War tab's row was never replaced.
        assertEquals(2, WarMapsFragment.mapsAdapter.getItemCount());
        assertEquals("Stored", firstMapBy());
    }

    @Test
    public void refreshStoresMapsAsNewAgainstTheLevelChangeDateAndCountsStoredNewOnes() throws Exception {
        // The change date lies after map 3's date and before map 5's.
        ClashApplication.prefsEditor.putString(MapCacheState.townhallChangedDateKey, "2099-01-03 00:00:00").commit();
        List<Maps> fetched = new ArrayList<>();
        for (String[] m : new String[][]{{"1", "2099-01-01 10:00:00"}, {"3", "2099-01-02 10:00:00"}, {"5", "2099-01-03 10:00:00"}}) {
            Maps map = new Maps();
            map.setId(Integer.parseInt(m[0]));
            map.setMap_date(m[1]);
            map.setMap_layout("War");
            fetched.add(map);
        }
        // A stored copy of map 1 already flagged new, so it counts by that flag even though its
        // fetched date comes before the change.
        Maps storedNew = new Maps();
        storedNew.setId(1);
        storedNew.setIs_new(1);
        TextView badge = new TextView(ClashApplication.appContext);
        badge.setVisibility(View.GONE);
        ClashApplication.mapsRepository.refreshMapsView(badge, fetched, Arrays.asList(storedNew), false);
        // The badge starts GONE, so it becoming visible shows that the count has been written.
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        // Map 1 counts by its stored flag, map 3 is older than the change, map 5 newer.
        assertEquals("2", badge.getText().toString());
        assertEquals(0, isNew(3));
        assertEquals(1, isNew(5));
        // The count of 2 is map 1 by its stored flag plus map 5 by its date; map 3 adds nothing.
        assertEquals(2, villageBadgeCount());
    }
}
