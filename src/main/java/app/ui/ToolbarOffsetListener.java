/*
 * Reacts to app bar scrolling in ActivityVillageMaps. When the bar is fully collapsed it makes the
 * activity's tab layout background transparent. On the first offset change after that, it sets the
 * collapsing toolbar's title to a single space.
 */
package app.ui;

import android.graphics.Color;

import com.welreria.clashbaselayoutswithlink.startup.ActivityVillageMaps;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class ToolbarOffsetListener implements AppBarLayout.OnOffsetChangedListener{

    public final ActivityVillageMaps activity;
    public boolean collapsed;
    public final CollapsingToolbarLayout toolbarLayout;
    /**
     * -1 means not yet measured. It is set from getTotalScrollRange on the first callback and kept
     * from then on.
     */
    public int scrollRange;

    public ToolbarOffsetListener(ActivityVillageMaps activity, CollapsingToolbarLayout toolbarLayout) {
        this.activity = activity;
        this.toolbarLayout = toolbarLayout;
        this.collapsed = false;
        this.scrollRange = -1;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        if (scrollRange == -1) {
            scrollRange = appBarLayout.getTotalScrollRange();
        }
        // verticalOffset is 0 when the bar is expanded and minus the scroll range when it is
        // collapsed; with a range of 300, an offset of -300 sums to 0.
        if (scrollRange + verticalOffset == 0) {
            activity.tabLayout.setBackgroundColor(Color.TRANSPARENT);
            collapsed = true;
        } else if (collapsed) {
            toolbarLayout.setTitle(" ");
            collapsed = false;
        }
    }
}
