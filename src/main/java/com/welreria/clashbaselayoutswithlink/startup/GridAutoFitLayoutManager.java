/*
 * Sizes a RecyclerView grid so its number of columns follows the available width, or the height
 * for a horizontal layout. The constructor fixes a column width in pixels. Each layout pass then
 * recomputes the span count when that width or the view's width has changed. The result is also
 * published in the static columnCount. A mode flag read from ActivityVillageMaps2 switches between
 * the computed grid and a single-column list.
 */
package com.welreria.clashbaselayoutswithlink.startup;

import android.content.Context;
import android.util.TypedValue;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welreria.clashbaselayoutswithlink.R;

public class GridAutoFitLayoutManager extends GridLayoutManager {

    /**
     * Target column width in pixels; it is 0 until the constructor stores a positive value.
     */
    public int columnWidth;
    public boolean columnWidthChanged = true;
    public boolean widthChanged = true;
    public int lastWidth;
    public int orientation = RecyclerView.HORIZONTAL;
    /**
     * Static, so the last computed count is shared by every instance and can be read without one.
     */
    public static int columnCount;

    public GridAutoFitLayoutManager(Context context, int columnWidth) {
        /* Initially set spanCount to 1, will be changed automatically later. */
     super(context, 1);

        // If no column width was given, use the default card width.
        if (columnWidth <= 0) {

            // With no width given, the default card dimension in pixels is divided by density to
            // get dp, for example 320px at density 2 gives 160.
            columnWidth = (int) (context.getResources().getDimension(R.dimen.cardview_item_maps_grid_width)
                    / context.getResources().getDisplayMetrics().density);
        }

        // The dp value is converted back to pixels, so 160dp at density 2 becomes 320px.
        columnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, columnWidth,
                context.getResources().getDisplayMetrics());

        if (columnWidth > 0 && columnWidth != this.columnWidth) {
            this.columnWidth = columnWidth;

            columnWidthChanged = true;
        }
    }

    public int getListOrientation() {
        return this.orientation;
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

        int width = getWidth();
        int height = getHeight();

        if (width != lastWidth) {
            widthChanged = true;
            lastWidth = width;
        }

        // Recompute when the column width changed and the view has a real size, or whenever the
        // width changed; widthChanged starts true, so the first pass always recomputes.
        if (((columnWidthChanged && columnWidth > 0) && (width > 0 && height > 0)) || widthChanged) {

            // Example: a vertical grid 1080px wide with no padding and 320px columns gives
            // 1080/320 = 3 columns; Math.max keeps at least one column when less than one fits.
            int totalSpace;

            /* Setting total space according to orientation. */
            if (getOrientation() == RecyclerView.VERTICAL) {

                totalSpace = width - getPaddingRight() - getPaddingLeft();
            } else {

                totalSpace = height - getPaddingTop() - getPaddingBottom();
            }

            // Calculating the column count from the available space.
            int spanCount = Math.max(1, totalSpace / columnWidth);

            // Setting the returned column count.
            columnCount = spanCount;

            /* Grid mode uses the calculated column count,
             * list mode uses a single column.
             */
            if (ActivityVillageMaps2.gridListMode == 0) {

                // setListOrientation only stores the orientation field that getListOrientation
                // returns; the layout's own scroll direction is not changed.
                setListOrientation(HORIZONTAL);
                setSpanCount(spanCount);

            } else {

                setListOrientation(VERTICAL);
                setSpanCount(1);
            }

            // Clearing both flags makes later passes skip the recalculation until the width or the
            // column width changes again.
            columnWidthChanged = false;
            widthChanged = false;

        }

        super.onLayoutChildren(recycler, state);
    }

    public void setListOrientation(int orientation) {
        this.orientation = orientation;
    }
}
