/*
 * Drives the map details screen as a user reaches it: onboarding, opening village maps from the
 * Home tile, tapping the first War row, then building the details activity from the intent that
 * tap started. The first test checks the shown counts against the server's counters, read back
 * through counterOfMap1, for views, votes and downloads. It also checks the local bookmark, the
 * copy and share intents, the help dialog, and that the War row shows the new state once the maps
 * screen resumes. The second test opens the full-screen image and closes it twice, once by the Up
 * item and once by the toolbar.
 */
package com.welreria.clashbaselayoutswithlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import app.maps.tabs.WarMapsFragment;
import c.c.a.app.ClashApplication;
import com.welreria.clashbaselayoutswithlink.startup.ActivityVillageMaps2;
import com.welreria.clashbaselayoutswithlink.startup.Activity_map_details2;
import com.welreria.clashbaselayoutswithlink.startup.ImageActivity2;
import com.welreria.clashbaselayoutswithlink.startup.MainActivity2;

/** The details of a map opened from the War tab, and its full-screen image. */
public class MapDetailsTest extends AppTestBase {

    /**
     * Reads the current text of a view by id; the cast fails if the id names a view that is not a
     * TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private int counterOfMap1(String column) {
        try {
            // The checked SQLException is wrapped in an unchecked one, so the wait conditions can
            // call this method directly.
            return server.counter(column, 1);
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void detailsCountLikeBookmarkCopyShareHelpAndBackRefreshesTheTab() throws Exception {
        MainActivity2 main = onboard();
        main.findViewById(R.id.layout_home_home_village_maps).performClick();
        // The maps screen is built from the intent the Home tile started, so it gets whatever
        // extras Home put in it.
        ActivityController<ActivityVillageMaps2> maps =
                Robolectric.buildActivity(ActivityVillageMaps2.class, shadowOf(main).getNextStartedActivity()).setup();
        // Rows bind only after the load, so the tap waits for at least one child in the War tab's
        // static recycler.
        waitUntil(() -> WarMapsFragment.mapsRecyclerView.getChildCount() > 0);
        RecyclerTaps.tap(WarMapsFragment.mapsRecyclerView, 0);
        Intent open = shadowOf(maps.get()).getNextStartedActivity();
        // Paused here so that the later resume() follows the path a user takes when coming back
        // from details, which is when the row refreshes.
        maps.pause();
        Activity_map_details2 details = Robolectric.buildActivity(Activity_map_details2.class, open).setup().get();
        View root = details.getWindow().getDecorView();

        // Map 1 (TH11 War, newest): its counts, tags, author and image; the screen counts one view.
        assertEquals("25", text(root, R.id.text_likes_number));
        assertEquals("90", text(root, R.id.text_views_number));
        assertEquals("40", text(root, R.id.text_downloads_number));
        assertEquals("anti 3 star", text(root, R.id.txt_map_tags));
        assertEquals("Ann", text(root, R.id.txt_map_by));
        waitUntil(() -> text(root, R.id.txt_comments_numbers).equals("show 2 comments"));
        waitUntil(() -> details.mapImage.getDrawable() != null);
        // Opening the screen counts one view on the server: the shown 90 becomes 91 in the column,
        // while the text keeps the value read at load.
        waitUntil(() -> counterOfMap1("map_viewers") == 91);

        // Like, then unlike, through the server.
        details.findViewById(R.id.layout_like).performClick();
        // Each click toggles the vote: the first raises 25 to 26, the second brings it back, and
        // the server column follows both times.
        waitUntil(() -> text(root, R.id.text_likes_number).equals("26"));
        assertEquals(26, counterOfMap1("map_votes"));
        details.findViewById(R.id.layout_like).performClick();
        waitUntil(() -> text(root, R.id.text_likes_number).equals("25"));
        assertEquals(25, counterOfMap1("map_votes"));

        // Bookmark, stored locally.
        details.findViewById(R.id.layout_favorite).performClick();
        // The bookmark is checked without a wait, so it must be stored by the time the click
        // returns.
        assertEquals(1, ClashApplication.mapsRepository.getFavoriteMaps().get(0).getId());

        // Copy link opens the game's link and counts one download.
        details.findViewById(R.id.layout_copy_link_base).performClick();
        Intent copy = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, copy.getAction());
        // The copy link points at map 1 under the server's base URL, and the download counter goes
        // from 40 to 41.
        assertEquals(server.baseUrl() + "/links/copy?map=1", copy.getDataString());
        waitUntil(() -> counterOfMap1("map_downloads") == 41);

        details.findViewById(R.id.layout_share).performClick();
        Intent share = shadowOf(details).getNextStartedActivity();
        // Share goes through a chooser, and the send intent wrapped inside it carries the same
        // copy link in its text.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT)
                .contains(server.baseUrl() + "/links/copy?map=1"));

        details.findViewById(R.id.img_help).performClick();
        assertTrue(details.helpDialog.isShowing());
        details.helpDialogView.findViewById(R.id.img_close).performClick();
        assertFalse(details.helpDialog.isShowing());

        // Back marks the War tab, which shows the stored state when it comes back.
        details.onBackPressed();
        assertTrue(details.isFinishing());
        // The row's views 91, downloads 41 and bookmark icon are checked only after the resume,
        // which is when the tab shows the stored state.
        maps.resume();
        idle();
        View item = WarMapsFragment.mapsRecyclerView.getLayoutManager().findViewByPosition(0);
        assertEquals(View.VISIBLE, item.findViewById(R.id.img_bookmark).getVisibility());
        assertEquals("91", text(item, R.id.text_views_number));
        assertEquals("41", text(item, R.id.text_download_number));
        // Bound to the map that is not bookmarked, the same row hides the bookmark.
        WarMapsFragment.mapsAdapter.onBindViewHolder(WarMapsFragment.mapsRecyclerView.getChildViewHolder(item), 1);
        assertEquals(View.GONE, item.findViewById(R.id.img_bookmark).getVisibility());
    }

    @Test
    public void imageOpensZoomableAndBackOrUpClosesIt() throws Exception {
        onboard();
        Activity_map_details2 details = CommentsTest.detailsOfMap1();
        details.mapImage.performClick();
        Intent full = shadowOf(details).getNextStartedActivity();
        // The image tap must start the image activity, which is checked by its class name.
        assertEquals(ImageActivity2.class.getName(), full.getComponent().getClassName());

        ImageActivity2 image = Robolectric.buildActivity(ImageActivity2.class, full).setup().get();
        // The image loads after setup, so the Up check runs only once it is shown.
        waitUntil(() -> image.imageView.getDrawable() != null);
        // Selecting home must both report the item as handled and finish the screen.
        assertTrue(image.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(image.isFinishing());

        // A second instance from the same intent tests the other close path: clicking the
        // toolbar's first child alone must finish it.
        ImageActivity2 again = Robolectric.buildActivity(ImageActivity2.class, full).setup().get();
        again.toolbar.getChildAt(0).performClick();
        assertTrue(again.isFinishing());
    }
}
