/*
 * Exercises map screens that are built directly instead of reached by navigation: the
 * collapsing-toolbar ActivityVillageMaps, the ImageGridVillageMaps grid and the
 * SimpleImageActivity host. Each map test first onboards and opens village maps through
 * VillageMapsTest, so the onboarding data is in place. fetchedMapsBy joins the authors in
 * MapCacheState.cachedMaps in list order, which is how the grid tests see what a fetch returned
 * and in which sort order.
 */
package com.welreria.clashbaselayoutswithlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.adapter.MapsFetchTask;
import app.maps.state.MapCacheState;
import app.maps.tabs.WarMapsFragment;
import c.c.a.app.ClashApplication;
import com.welreria.clashbaselayoutswithlink.ListFragments.ImageGridVillageMaps;
import com.welreria.clashbaselayoutswithlink.ListFragments.SimpleImageActivity;
import com.welreria.clashbaselayoutswithlink.maps.Maps;
import com.welreria.clashbaselayoutswithlink.startup.ActivityVillageMaps;

/** The map screens nothing in the app starts (the grid screens after village maps was opened, and SimpleImageActivity). */
public class OtherMapScreensTest extends AppTestBase {

    static String fetchedMapsBy() {
        return MapCacheState.cachedMaps.stream().map(Maps::getMap_by).collect(Collectors.joining(","));
    }

    @Test
    public void collapsingToolbarScreenShowsTheFiveMapTabsAndItsButtonASnackbar() throws Exception {
        VillageMapsTest.openVillageMaps(() -> { });
        // Cleared so that the wait below only succeeds once this new screen's War tab has made its
        // adapter.
        WarMapsFragment.mapsAdapter = null;
        ActivityVillageMaps maps = Robolectric.buildActivity(ActivityVillageMaps.class).setup().get();
        assertEquals(5, maps.tabLayout.getTabCount());
        assertEquals("Funny", maps.tabLayout.getTabAt(4).getText().toString());
        waitUntil(() -> WarMapsFragment.mapsAdapter != null);
        // The War tab holds the two maps of the onboarded level.
        assertEquals(2, WarMapsFragment.mapsAdapter.getItemCount());

        maps.findViewById(R.id.fab).performClick();
        idle();
        TextView text = maps.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Replace with your own action", text.getText().toString());
    }

    @Test
    public void mapGridFetchesTheSelectedTabAndSortAndUpCloses() throws Exception {
        VillageMapsTest.openVillageMaps(() -> { });
        // Emptied so that the waits only see maps this grid fetches.
        MapCacheState.cachedMaps.clear();
        ImageGridVillageMaps grid = Robolectric.buildActivity(ImageGridVillageMaps.class).setup().get();
        assertEquals(4, grid.tabLayout.getTabCount());

        grid.tabLayout.getTabAt(1).select();
        // Selecting tab 1 fetches its maps, by Vin then Wyn; the wait also needs the pager to have
        // moved to page 1.
        waitUntil(() -> fetchedMapsBy().equals("Vin,Wyn") && grid.viewPager.getCurrentItem() == 1);
        grid.spinner.setSelection(1);
        // Sort choice 1 reverses the order to Wyn,Vin.
        waitUntil(() -> fetchedMapsBy().equals("Wyn,Vin"));
        assertEquals(" ORDER BY map_date DESC", grid.orderBy);

        // An HTTP error status ends the fetch as a failed one: the last maps stay.
        answerWithError("read");
        // Called directly, so the fetch starts on the test thread while the read endpoint answers
        // with an error.
        new MapsFetchTask(grid, null, "War", 0).run();
        assertEquals("Wyn,Vin", fetchedMapsBy());

        shadowOf(grid).clickMenuItem(android.R.id.home);
        assertTrue(grid.isFinishing());
    }

    @Test
    public void imageGridHostStartsWithItsTitleAndNoFragment() {
        SimpleImageActivity host = Robolectric.buildActivity(SimpleImageActivity.class).setup().get();
        assertEquals(host.getString(R.string.ac_name_image_grid), host.getTitle().toString());
        // The host adds no fragment of its own when it starts.
        assertTrue(host.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void offlineTheMapGridFetchesNothingAndAsksForAConnection() throws Exception {
        VillageMapsTest.openVillageMaps(() -> { });
        // With no active network, the app sees no connection.
        shadowOf((ConnectivityManager) ClashApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        MapCacheState.cachedMaps.clear();
        ImageGridVillageMaps grid = Robolectric.buildActivity(ImageGridVillageMaps.class).setup().get();
        grid.tabLayout.getTabAt(1).select();
        assertEquals("please connect to internet", ShadowToast.getTextOfLatestToast());
        // Gives any background fetch time to finish and post back, so an empty cache afterwards
        // means that no fetch ran.
        Thread.sleep(300);
        idle();
        assertTrue(MapCacheState.cachedMaps.isEmpty());
    }
}
