/*
 * Robolectric tests of the Favorites and User tabs of the main screen after onboarding. One test
 * marks a stored map as favorite, taps its card in the Favorites grid through tap, and opens the
 * details screen from the recorded intent. The others drive the two level spinners on the User tab
 * and press the change button, then check the prefs, MapCacheState's level fields and the five
 * per-tab first-receive flags.
 */
package com.welreria.clashbaselayoutswithlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.maps.state.MapCacheState;
import c.c.a.app.ClashApplication;
import com.welreria.clashbaselayoutswithlink.maps.Maps;
import com.welreria.clashbaselayoutswithlink.startup.Activity_map_details2;
import com.welreria.clashbaselayoutswithlink.startup.MainActivity2;

public class FavoritesAndUserTest extends AppTestBase {

    @Test
    public void favoritesTabShowsBookmarkedMapAndTapOpensDetails() throws Exception {
        MainActivity2 main = onboard();
        // Marking the newest TH11 Trophy map and saving it makes it the only favorite, so the grid
        // holds exactly one card.
        Maps map = ClashApplication.mapsRepository.getMapsByTownhall(11, "Trophy", MapCacheState.orderByDateDesc, false).get(0);
        map.setFavorite(1);
        ClashApplication.mapsRepository.updateMap(map);

        main.findViewById(R.id.tab_favorites).performClick();
        idle();
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        assertEquals(1, grid.getAdapter().getItemCount());
        View card = grid.getChildAt(0);
        // The card's left and top are relative to the grid, so the centre point is in the grid's
        // coordinates and the events are sent to the grid.
        tap(grid, card.getLeft() + card.getWidth() / 2f, card.getTop() + card.getHeight() / 2f);

        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity_map_details2.class.getName(), details.getComponent().getClassName());
        Activity_map_details2 screen = Robolectric.buildActivity(Activity_map_details2.class, details).setup().get();
        assertEquals(map.getMap_by(), ((TextView) screen.findViewById(R.id.txt_map_by)).getText().toString());
        // The details screen shows the tapped map's author and its tags.
        assertEquals("trophy push", ((TextView) screen.findViewById(R.id.txt_map_tags)).getText().toString());
    }

    @Test
    public void userTabChangesStoredLevels() throws Exception {
        MainActivity2 main = onboard();
        main.findViewById(R.id.tab_user).performClick();
        idle();
        Spinner townHalls = main.findViewById(R.id.spinner_townhalls);
        Spinner builderHalls = main.findViewById(R.id.spinner_builderhalls);
        // Spinner position p stands for level p + 4 in both spinners: 7 is TH11, 4 is BH8, and
        // below 8 gives 12 and 5 gives 9.
        assertEquals(7, townHalls.getSelectedItemPosition());
        assertEquals(4, builderHalls.getSelectedItemPosition());

        townHalls.setSelection(8);
        builderHalls.setSelection(5);
        main.findViewById(R.id.btn_start_main_activity).performClick();
        // The change button stores both levels in prefs and in MapCacheState's static fields.
        assertEquals("successfully changed", ShadowToast.getTextOfLatestToast());
        assertEquals(12, ClashApplication.prefs.getInt(MapCacheState.townhallKey, 0));
        assertEquals(9, ClashApplication.prefs.getInt(MapCacheState.builderhallKey, 0));
        assertEquals(12, MapCacheState.villageTownhallLevel);
        assertEquals(9, MapCacheState.builderTownhallLevel);
    }

    @Test
    public void onlyATownHallChangeClearsTheTabFirstReceiveFlags() throws Exception {
        MainActivity2 main = onboard();
        main.findViewById(R.id.tab_user).performClick();
        idle();
        Spinner townHalls = main.findViewById(R.id.spinner_townhalls);
        Spinner builderHalls = main.findViewById(R.id.spinner_builderhalls);
        View change = main.findViewById(R.id.btn_start_main_activity);
        String[] flags = {MapCacheState.warFirstReceiveKey, MapCacheState.trophyFirstReceiveKey,
                MapCacheState.farmingFirstReceiveKey, MapCacheState.hybridFirstReceiveKey, MapCacheState.funnyFirstReceiveKey};

        // Position 2 is builder hall 6; a builder-only change leaves all five flags true.
        builderHalls.setSelection(2);
        change.performClick();
        assertEquals(6, ClashApplication.prefs.getInt(MapCacheState.builderhallKey, 0));
        for (String flag : flags) assertTrue(flag, ClashApplication.prefs.getBoolean(flag, false));

        // Pressing again with nothing changed also leaves the flags true.
        change.performClick();
        for (String flag : flags) assertTrue(flag, ClashApplication.prefs.getBoolean(flag, false));

        // Position 0 is town hall 4; this change sets every flag to false.
        townHalls.setSelection(0);
        change.performClick();
        assertEquals(4, ClashApplication.prefs.getInt(MapCacheState.townhallKey, 0));
        for (String flag : flags) assertFalse(flag, ClashApplication.prefs.getBoolean(flag, true));
    }

    /**
     * A down and an up event at one point, 50 ms apart, with meta state 0, go through the view's
     * own touch handling; the final idle runs the work that the up event posts.
     */
    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
