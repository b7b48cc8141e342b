/*
 * Checks the news screen opened from Home's guide tile. The list comes from the server and is
 * stored in the News table, a tap opens the item's link, a server error falls back to the stored
 * rows, and opening the screen clears the is_new flags and the Home badge count. The first two
 * tests delete news row 3 first, so a fetched list (5) can be told apart from the stored one (4).
 * openNews and tap are shared with other tests.
 */
package com.welreria.clashbaselayoutswithlink;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.maps.state.MapCacheState;
import c.c.a.app.ClashApplication;
import com.welreria.clashbaselayoutswithlink.News.Activity_news;
import com.welreria.clashbaselayoutswithlink.startup.MainActivity2;

public class NewsTest extends AppTestBase {

    @Test
    public void newsListIsFetchedStoredAndTapOpensLink() throws Exception {
        MainActivity2 main = onboard();
        ClashApplication.newsSqliteDb.delete("News", "newsid = 3", null);
        Activity_news news = openNews(main);
        RecyclerView list = news.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // Five items where four were left stored shows that the list came from the server, and the
        // store holds five again.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(5, HomeTest.count("News", null));
        View first = list.getChildAt(0);
        assertEquals("New town hall level", ((TextView) first.findViewById(R.id.txt_item_news_title)).getText().toString());

        tap(list, first);
        assertEquals(server.baseUrl() + "/links/news1", shadowOf(news).getNextStartedActivity().getDataString());
    }

    @Test
    public void serverErrorShowsTheStoredNews() throws Exception {
        MainActivity2 main = onboard();
        ClashApplication.newsSqliteDb.delete("News", "newsid = 3", null);
        // With the read answering an error, only the four rows still stored are left to show.
        answerWithError("readNews");
        Activity_news news = openNews(main);
        RecyclerView list = news.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void openingNewsClearsNewFlagsAndHomeBadgeDrops() throws Exception {
        onboard();
        // Two rows flagged new and a badge count of 2, set by hand, give the Home badge something
        // to show before news is opened.
        ClashApplication.newsSqliteDb.execSQL("UPDATE News SET is_new = 1 WHERE newsid IN (1, 2)");
        ClashApplication.prefsEditor.putInt(MapCacheState.newsBudgeCountKey, 2).commit();
        MapCacheState.isFirstLaunch = false;
        ActivityController<MainActivity2> home = Robolectric.buildActivity(MainActivity2.class).setup();
        HomeTest.assertBadge(home.get(), R.id.cart_badge_guide_strategy, "2");

        openNews(home.get());
        waitUntil(() -> HomeTest.count("News", "is_new = 1") == 0
                && ClashApplication.prefs.getInt(MapCacheState.newsBudgeCountKey, -1) == 0);
        // Home is paused and resumed so that the badge is shown again from the stored count, which
        // is now 0.
        home.pause().resume();
        assertEquals(View.GONE, home.get().findViewById(R.id.cart_badge_guide_strategy).getVisibility());
    }

    /** The guide tile on Home, then the screen it starts. */
    static Activity_news openNews(MainActivity2 main) {
        // Cleared first, so the intent read back is the one this click starts and not an older
        // one.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.layout_home_guide_strategy).performClick();
        return Robolectric.buildActivity(Activity_news.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static void tap(View parent, View child) {
        // The point is the child's centre in the parent's coordinates; getX and getY include any
        // translation, unlike getLeft and getTop.
        float x = child.getX() + child.getWidth() / 2f, y = child.getY() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up at the same spot, 50 ms apart, so the list's own touch handling sees a tap
        // rather than a drag or a long press.
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
