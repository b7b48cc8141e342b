/*
 * Robolectric tests of the builder-base maps screen, each starting from an onboarded main screen
 * and opening the screen through the Home tile. openBuilderMaps lets a test change stored rows,
 * prefs or the server before the screen opens, and then waits for the maps adapter; pickLevel
 * switches level through the town list and waits for that level's first map. The assertions rely
 * on the maps the test server returns (authors such as Max, Ned, Uli, Tia and Oli) and on prefs
 * and static state shared through ClashApplication and MapCacheState.
 */
package com.welreria.clashbaselayoutswithlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.maps.state.MapCacheState;
import app.ui.TownHallAdapter;
import c.c.a.app.ClashApplication;
import com.welreria.clashbaselayoutswithlink.builderhalls.ActivityBuilderhallMaps;
import com.welreria.clashbaselayoutswithlink.startup.MainActivity2;

/** Builder-base maps: list, new flags, dialogs, grid/list toggle, failed fetch. */
@Config(qualifiers = "w640dp-h320dp") // three grid columns, and a list short enough to scroll
public class BuilderMapsTest extends AppTestBase {

    /** Onboards, runs the given step, then opens builder maps from the Home tile as the user does. */
    static ActivityBuilderhallMaps openBuilderMaps(Runnable beforeOpening) throws Exception {
        // The step runs after onboarding has stored its state and before the screen exists, so it
        // can shape what the screen's first load finds.
        MainActivity2 main = onboard();
        beforeOpening.run();
        main.findViewById(R.id.layout_home_builder_base_maps).performClick();
        // Under Robolectric the click only records the intent, so the activity is built from that
        // recorded intent to open it with the same extras.
        ActivityBuilderhallMaps maps = Robolectric.buildActivity(ActivityBuilderhallMaps.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The adapter may not exist yet when setup returns, so the test polls for it and then
        // idles the main looper so rows are laid out.
        waitUntil(() -> maps.mapsAdapter != null);
        idle();
        return maps;
    }

    /**
     * Waiting for the expected first author, not just a non-empty list, keeps the wait from
     * passing on the previous level's list, which is also non-empty.
     */
    static void pickLevel(ActivityBuilderhallMaps maps, int position, String firstMapBy) throws Exception {
        maps.findViewById(R.id.layout_town_list).performClick();
        shadowOf(maps.townListView).performItemClick(position);
        waitUntil(() -> maps.mapsList.size() > 0 && firstMapBy.equals(maps.mapsList.get(0).getMap_by()));
    }

    static int builderBadgeCount() {
        // A value of -1 means the key was never written.
        return ClashApplication.prefs.getInt(MapCacheState.mapsBuilderBudgeCountKey, -1);
    }

    @Test
    public void builderMapsShowTheLevelClearTheNewFlagAndReloadOnLevelAndSort() throws Exception {
        ActivityBuilderhallMaps maps = openBuilderMaps(() -> { });
        assertEquals("Builderhall 8", maps.townNumberText.getText().toString());
        assertEquals(2, maps.mapsAdapter.getItemCount());
        assertEquals("Max", maps.mapsList.get(0).getMap_by());
        // The first row shows the new label while it is drawn; after that the screen clears the
        // pending builderMapIds, and map 23 is then stored with is_new 0.
        assertEquals(View.VISIBLE, maps.recyclerView.getChildAt(0).findViewById(R.id.img_new_label).getVisibility());
        waitUntil(() -> MapCacheState.builderMapIds.isEmpty());
        assertEquals(0, VillageMapsTest.isNew(23));

        // Town-list position 2 is Builder Hall 6, as the adapter's label and image checks below
        // confirm.
        pickLevel(maps, 2, "Uli");
        assertEquals("Builderhall 6", maps.townNumberText.getText().toString());
        TownHallAdapter rows = (TownHallAdapter) maps.townListView.getAdapter();
        assertEquals("Builder Hall 6", rows.labels[2]);
        assertEquals(R.drawable.builder_hall6, rows.images[2]);
        maps.findViewById(R.id.layout_sort).performClick();
        AlertDialog sort = (AlertDialog) ShadowDialog.getLatestDialog();
        // Sort item 1 is "Top Rated", which reorders the level 6 list so Tia comes first.
        shadowOf(sort.getListView()).performItemClick(1);
        assertEquals("Top Rated", maps.sortText.getText().toString());
        waitUntil(() -> "Tia".equals(maps.mapsList.get(0).getMap_by()));

        maps.findViewById(R.id.layout_town_list).performClick();
        // Position 0 is a level for which the list ends up empty.
        shadowOf(maps.townListView).performItemClick(0);
        waitUntil(() -> maps.mapsAdapter.getItemCount() == 0);
    }

    @Test
    public void builderMapsAreStoredAsNewOnlyWhenDatedAfterTheLevelChangeAndForTheUsersLevel() throws Exception {
        ActivityBuilderhallMaps maps = openBuilderMaps(() -> {
            // Removing the stored builder maps makes every fetched map a fresh insert, and the
            // level change date then decides which of them are stored as new.
            ClashApplication.mapsSqliteDb.execSQL("DELETE FROM Maps WHERE map_layout = 'builderbase'");
            ClashApplication.prefsEditor.putString(MapCacheState.townhallChangedDateKey, "2020-01-01 00:00:00").commit();
        });
        // Max (2099) came after the change, Ned (2019) before it.
        assertEquals(1, maps.mapsList.get(0).getIs_new());
        assertEquals(0, maps.mapsList.get(1).getIs_new());
        // Only Max counts, so the builder badge count is 1.
        assertEquals(1, builderBadgeCount());

        // Another level picked on this screen: its maps are stored, none of them as new.
        pickLevel(maps, 5, "Oli");
        // Maps of a level picked on this screen are never new, and the badge count drops to 0.
        assertEquals(0, maps.mapsList.get(0).getIs_new());
        assertEquals(0, builderBadgeCount());
    }

    @Test
    public void whenTheFetchFailsTheStoredMapsAreShown() throws Exception {
        // Stopping the server makes the fetch fail, so the two maps stored during onboarding are
        // what the list shows.
        ActivityBuilderhallMaps maps = openBuilderMaps(() -> server.stop());
        assertEquals(2, maps.mapsAdapter.getItemCount());
        assertEquals("Ned", maps.mapsList.get(1).getMap_by());
    }

    @Test
    public void gridListToggleIsStoredAndScrollTopButtonScrollsUp() throws Exception {
        ActivityBuilderhallMaps maps = openBuilderMaps(() -> { });
        // Orientation 0 with three spans is the grid; the w640dp qualifier gives the three
        // columns.
        assertEquals(0, maps.layoutManager.getListOrientation());
        assertEquals(3, maps.layoutManager.getSpanCount());

        // The toggle switches to a one-column list, uses item view type 2 and stores 1 under
        // gridListKey.
        maps.findViewById(R.id.layout_grid_list).performClick();
        idle();
        assertEquals(1, maps.layoutManager.getListOrientation());
        assertEquals(1, maps.layoutManager.getSpanCount());
        assertEquals(2, maps.mapsAdapter.getItemViewType(0));
        assertEquals(1, ClashApplication.prefs.getInt(MapCacheState.gridListKey, -1));

        // Scrolling 40 px only moves the list because the h320dp qualifier makes it taller than
        // the screen.
        maps.recyclerView.scrollBy(0, 40);
        assertTrue(maps.recyclerView.computeVerticalScrollOffset() > 0);
        ActivityBuilderhallMaps.fabScrollTop.performClick();
        waitUntil(() -> maps.recyclerView.computeVerticalScrollOffset() == 0);

        // A second toggle restores the three-column grid and stores 0.
        maps.findViewById(R.id.layout_grid_list).performClick();
        assertEquals(0, maps.layoutManager.getListOrientation());
        assertEquals(3, maps.layoutManager.getSpanCount());
        assertEquals(0, ClashApplication.prefs.getInt(MapCacheState.gridListKey, -1));
    }
}
