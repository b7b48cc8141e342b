/*
 * Supplies spinner rows that show an image with a label, taken from two parallel arrays. The row
 * count is images.length, so labels must be at least as long. getItem and getItemId return the
 * fixed values null and 0, so a selection must be read by its position.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welreria.clashbaselayoutswithlink.R;

public class TownLevelAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public int[] images;
    public String[] labels;
    public TownLevelAdapter(Context context, int[] images, String[] labels) {
        this.images = images;
        this.labels = labels;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {


        // BaseAdapter's getDropDownView delegates to getView, so this same row is used both for
        // the closed spinner and for its drop-down list.
        View rowView = inflater.inflate(R.layout.spinner_custom_layout_town_levels_fragment, null);
        ImageView image = rowView.findViewById(R.id.imageView);
        TextView text = rowView.findViewById(R.id.textView);
        image.setImageResource(images[i]);
        text.setText(labels[i]);

        return rowView;
    }
}
