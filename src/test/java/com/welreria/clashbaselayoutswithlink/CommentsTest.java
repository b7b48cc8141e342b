/*
 * Robolectric tests of the comments screen for map 1, which is reached from that map's details
 * screen. detailsOfMap1 opens the details with a stored map row; openComments clicks the comments
 * row and launches the recorded intent; fill types both dialog fields and presses send. The tests
 * compare what the screens show with what the test server and the comments database hold. They
 * cover a successful send, the dialog's empty-field messages, server errors set up with
 * answerWithError, and an offline start with no active network.
 */
package com.welreria.clashbaselayoutswithlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.maps.state.MapCacheState;
import c.c.a.app.ClashApplication;
import com.welreria.clashbaselayoutswithlink.startup.Activity_map_details2;
import com.welreria.clashbaselayoutswithlink.user_comment.Activity_user_comments;

/** The comments of a map, opened from its details; the send dialog's checks; offline. */
public class CommentsTest extends AppTestBase {

    /** The details of map 1 (TH11 War, newest), opened with a stored map as the map tabs do. */
    static Activity_map_details2 detailsOfMap1() {
        // The map comes from the local repository, so onboard must have stored the maps first;
        // index 0 is the newest TH11 War map under orderByDateDesc.
        Intent open = new Intent(ClashApplication.appContext, Activity_map_details2.class).putExtra("selected_map",
                ClashApplication.mapsRepository.getMapsByTownhall(11, "War", MapCacheState.orderByDateDesc, false).get(0));
        return Robolectric.buildActivity(Activity_map_details2.class, open).setup().get();
    }

    /**
     * The click only records the intent; building the activity from it opens the comments with the
     * extras the details screen put in.
     */
    private static Activity_user_comments openComments(Activity_map_details2 details) {
        details.commentsLayout.performClick();
        return Robolectric.buildActivity(Activity_user_comments.class, shadowOf(details).getNextStartedActivity())
                .setup().get();
    }

    /**
     * Only rows attached as children of the RecyclerView are read, in display order, so callers
     * idle first to let the rows be laid out.
     */
    private static String shownNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_user_comment_name)).getText().toString());
        }
        return String.join(",", names);
    }

    /**
     * Both fields are set before the click because the send handler reads and checks them when
     * pressed.
     */
    private static void fill(View dialog, String name, String comment) {
        ((EditText) dialog.findViewById(R.id.edittext_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.edittext_comment)).setText(comment);
        dialog.findViewById(R.id.layout_user_comment_send).performClick();
    }

    /**
     * The server's count for map 1 with second argument 0; the SQLException is rethrown unchecked
     * so the call can sit inside a waitUntil lambda.
     */
    private int uncheckedOfMap1() {
        try {
            return server.countComments(1, 0);
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void checkedCommentsAreListedAndStoredAndSendingPostsAnUncheckedOne() throws Exception {
        onboard();
        Activity_user_comments comments = openComments(detailsOfMap1());
        // The header counts the two comments the server returns, and the same two end up in the
        // local comments database for map 1.
        waitUntil(() -> comments.commentsCount.getText().toString().equals("2 Comments"));
        idle();
        assertEquals("Sue,Rex", shownNames(comments.commentsRecycler));
        assertEquals(2, ClashApplication.commentsDb.getCommentsList(1, "").size());

        comments.sendLayout.performClick();
        // A valid send closes the dialog and stores the name in prefs; the reopened dialog at the
        // end is prefilled with it.
        fill(comments.dialogView, "Zed", "Solid core");
        assertFalse(comments.dialog.isShowing());
        assertEquals("Zed", ClashApplication.prefs.getString(MapCacheState.userNameKey, ""));
        // The server count rises to 2, so the send adds exactly one row to the count that already
        // held one.
        waitUntil(() -> uncheckedOfMap1() == 2);
        waitUntil(() -> comments.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("Your comment was sent and will appear after review",
                ((TextView) comments.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());

        comments.sendLayout.performClick();
        assertEquals("Zed", ((EditText) comments.dialogView.findViewById(R.id.edittext_name)).getText().toString());
    }

    @Test
    public void sendDialogNamesTheEmptyFields() throws Exception {
        onboard();
        Activity_user_comments comments = openComments(detailsOfMap1());
        comments.sendLayout.performClick();
        TextView error = comments.dialogView.findViewById(R.id.txt_fill_edittexts);
        // Each case is name, comment and expected message; whitespace-only text counts as empty,
        // so " " and "  " trigger the same messages as "".
        String[][] cases = {{"", " ", "Please Enter your name and comment"}, {"Zed", "  ", "Please write your comment"},
                {" ", "Solid core", "Please Enter your name"}};
        for (String[] c : cases) {
            fill(comments.dialogView, c[0], c[1]);
            assertEquals(c[2], error.getText().toString());
            assertEquals(View.VISIBLE, error.getVisibility());
            // A rejected send keeps the dialog open with the message visible.
            assertTrue(comments.dialog.isShowing());
        }
        // No rejected send stores a name; the pref stays at its "" default.
        assertEquals("", ClashApplication.prefs.getString(MapCacheState.userNameKey, ""));
    }

    @Test
    public void serverErrorsKeepTheStoredCommentsAndLikesAndSayTheSendAndLikeFailed() throws Exception {
        onboard();
        // A stored comment gives the screens something to fall back on when the server answers
        // with errors.
        ClashApplication.commentsSqliteDb.execSQL("INSERT INTO Comments (comment_ID, comment_map_id, comment_user_name,"
                + " comment_user_message, comment_user_date) VALUES (9, 1, 'Old', 'Stored earlier', '2020-01-01 08:00:00')");
        // All three server actions fail, covering reading, posting and liking.
        for (String action : new String[]{"readComments", "insertComment", "increaseLikes"}) answerWithError(action);

        Activity_map_details2 details = detailsOfMap1();
        waitUntil(() -> details.commentsText.getText().toString().equals("show 1 comments"));
        details.findViewById(R.id.layout_like).performClick();
        waitUntil(() -> details.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals(FAILED, ((TextView) details.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        // The failed like leaves the shown count at 25.
        assertEquals("25", details.likesText.getText().toString());

        Activity_user_comments comments = openComments(details);
        waitUntil(() -> comments.commentsCount.getText().toString().equals("1 Comments"));
        idle();
        assertEquals("Old", shownNames(comments.commentsRecycler));
        comments.sendLayout.performClick();
        fill(comments.dialogView, "Zed", "Solid core");
        waitUntil(() -> comments.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals(FAILED, ((TextView) comments.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
    }

    /**
     * The same message is expected from both the failed like and the failed send.
     */
    private static final String FAILED = "An error occurred Please try again!";

    @Test
    public void offlineTheStoredCommentsAreShown() throws Exception {
        onboard();
        ClashApplication.commentsSqliteDb.execSQL("INSERT INTO Comments (comment_ID, comment_map_id, comment_user_name,"
                + " comment_user_message, comment_user_date) VALUES (9, 1, 'Old', 'Stored earlier', '2020-01-01 08:00:00')");
        ConnectivityManager network = (ConnectivityManager) ClashApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network info means offline; the server is also stopped, and commentsList is
        // reset so the assertNull below proves no fetch filled it.
        shadowOf(network).setActiveNetworkInfo(null);
        server.stop();
        ClashApplication.commentsList = null;

        Activity_map_details2 details = detailsOfMap1();
        // The count is already set when setup returns, from the stored row alone.
        assertEquals("show 1 comments", details.commentsText.getText().toString());
        assertNull("no fetch offline", ClashApplication.commentsList);

        Activity_user_comments comments = openComments(details);
        waitUntil(() -> comments.commentsCount.getText().toString().equals("1 Comments"));
        idle();
        assertEquals("Old", shownNames(comments.commentsRecycler));
    }
}
