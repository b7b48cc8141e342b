/*
 * Checks four parts of the app under Robolectric. formatCount and the two elapsed-time helpers are
 * run against tables of inputs and expected results. LruCache is checked by size-based eviction
 * through a subclass that counts string lengths. CrossFadeTransition is checked by the layers it
 * builds. Activity_map_details is checked by relaying a permission result as a
 * "PERMISSION_RECEIVER" broadcast. Each table-driven assertion passes the input as its message, so
 * a failure names the case.
 */
package com.welreria.clashbaselayoutswithlink;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.cache.LruCache;
import app.transition.CrossFadeTransition;
import c.c.a.app.ClashApplication;
import com.welreria.clashbaselayoutswithlink.startup.Activity_map_details;

/** The permission-result relay, ClashApplication's helpers, LruCache and CrossFadeTransition. */
public class AppRulesTest extends AppTestBase {

    @Test
    public void formatCountKeepsOneDecimalBelowTenAndMovesToTheNextSuffix() {
        // The pairs show truncation rather than rounding: 9999 gives 9.9k and 999999 gives 999k.
        // From 10 upward the decimal is dropped, so 12345 gives 12k.
        String[][] cases = {{"1000", "1k"}, {"1234", "1.2k"}, {"9999", "9.9k"}, {"10000", "10k"}, {"12345", "12k"},
                {"999999", "999k"}, {"1000000", "1m"}, {"1234567", "1.2m"}, {"25000000", "25m"}, {"3000000000", "3b"}};
        for (String[] c : cases) {
            assertEquals(c[0], c[1], ClashApplication.formatCount(Double.parseDouble(c[0]), 0));
        }
    }

    @Test
    public void timeAgoAndElapsedUnitsPickTheLargestUnitThatFits() {
        long minute = 60, hour = 60 * minute, day = 24 * hour;
        // Each row is seconds elapsed, expected phrase and expected count. Months count as 30 days
        // and years as 360, so 360 days minus one second is still 11 months and 800 days is 2
        // years.
        Object[][] cases = {{59L, "59 seconds ago", 59L}, {minute, "1 minutes ago", 1L}, {hour - 1, "59 minutes ago", 59L},
                {hour, "1 hours ago", 1L}, {day - 1, "23 hours ago", 23L}, {day, "1 days ago", 1L},
                {30 * day - 1, "29 days ago", 29L}, {30 * day, "1 months ago", 1L}, {360 * day - 1, "11 months ago", 11L},
                {360 * day, "1 years ago", 1L}, {800 * day, "2 years ago", 2L}};
        // A fixed start makes each result depend only on the difference, which is converted from
        // seconds to milliseconds below.
        Date start = new Date(1_500_000_000_000L);
        for (Object[] c : cases) {
            Date end = new Date(start.getTime() + (Long) c[0] * 1000);
            assertEquals(c[1], ClashApplication.timeAgo(start, end));
            assertEquals(c[1].toString(), c[2], ClashApplication.elapsedUnits(start, end));
        }
    }

    @Test
    public void lruCacheEvictsTheLeastRecentlyUsedBySize() {
        List<String> evicted = new ArrayList<>();
        // Capacity 10 is measured in getSize units, here string length.
        LruCache<String, String> cache = new LruCache<String, String>(10) {
            @Override
            public int getSize(String item) {
                return item.length();
            }

            @Override
            public void onItemEvicted(String key, String item) {
                evicted.add(key + "=" + item);
            }
        };
        cache.put("a", "aaa");
        cache.put("b", "bbbb");
        cache.get("a");
        // After get("a") the least recently used entry is b. Adding c brings the total to exactly
        // 10, which is not over capacity, so nothing is evicted yet.
        cache.put("c", "ccc");
        assertTrue(evicted.isEmpty());
        // d raises the total to 12, so b (4) goes first and leaves a, c and d at 3 + 3 + 2 = 8.
        cache.put("d", "dd");
        assertEquals(List.of("b=bbbb"), evicted);
        assertNull(cache.get("b"));
        assertEquals(8, cache.currentSize);

        assertEquals("aaa", cache.remove("a"));
        assertEquals(5, cache.currentSize);
        // Replacing a key returns the old value and reports it through onItemEvicted. The size
        // becomes 5 - 3 + 1 = 3.
        assertEquals("ccc", cache.put("c", "c"));
        assertEquals(3, cache.currentSize);
        // An item as large as the whole capacity is not stored. It goes straight to onItemEvicted,
        // put returns null, and c and d stay.
        assertNull(cache.put("e", "eeeeeeeeee"));
        assertNull(cache.get("e"));
        assertEquals(List.of("b=bbbb", "c=ccc", "e=eeeeeeeeee"), evicted);
    }

    @Test
    public void crossFadeLaysTheNewDrawableOverTheCurrentOne() {
        ImageView view = new ImageView(ClashApplication.appContext);
        Drawable current = new ColorDrawable(Color.RED), next = new ColorDrawable(Color.BLUE);
        view.setImageDrawable(current);
        DrawableImageViewTarget adapter = new DrawableImageViewTarget(view);
        // transition returns true and replaces the view's drawable with a TransitionDrawable: the
        // current drawable as layer 0 and the new one as layer 1.
        assertTrue(new CrossFadeTransition(300, true).transition(next, adapter));
        TransitionDrawable shown = (TransitionDrawable) view.getDrawable();
        assertSame(current, shown.getDrawable(0));
        assertSame(next, shown.getDrawable(1));

        // With no current drawable, layer 0 becomes a transparent ColorDrawable, so the fade
        // starts from nothing.
        view.setImageDrawable(null);
        new CrossFadeTransition(300, true).transition(next, adapter);
        shown = (TransitionDrawable) view.getDrawable();
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) shown.getDrawable(0)).getColor());
        assertSame(next, shown.getDrawable(1));
    }

    @Test
    public void permissionResultIsRelayedAsABroadcast() {
        List<Intent> received = new ArrayList<>();
        ClashApplication.appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("PERMISSION_RECEIVER"), Context.RECEIVER_NOT_EXPORTED);
        Activity_map_details activity = Robolectric.buildActivity(Activity_map_details.class).setup().get();
        activity.onRequestPermissionsResult(7, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The broadcast is delivered on the main looper, so it must be idled before the receiver's
        // list is checked.
        idle();
        assertEquals(1, received.size());
        assertEquals(7, received.get(0).getIntExtra("requestCode", 0));
        // The request code, permissions and results come through the extras unchanged.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, received.get(0).getStringArrayExtra("permissions"));
        assertArrayEquals(new int[]{PackageManager.PERMISSION_GRANTED}, received.get(0).getIntArrayExtra("grantResults"));
    }
}
