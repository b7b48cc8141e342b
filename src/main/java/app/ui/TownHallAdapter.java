/*
 * Shows one dialog row per town-hall label, pairing it with the drawable at the same index in
 * images. The row count comes from labels, which the ArrayAdapter is built on, so images must be
 * at least as long as labels.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welreria.clashbaselayoutswithlink.R;

public class TownHallAdapter extends ArrayAdapter<String> {

    public final Activity activity;
    public final String[] labels;
    public final int[] images;

    public TownHallAdapter(Activity activity, String[] labels, int[] images) {
        super(activity, R.layout.dialog_townhalls_items, labels);
        this.activity = activity;
        this.labels = labels;
        this.images = images;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // The row is inflated from the same layout given to the superclass, then filled from both
        // arrays at index i.
        View rowView = activity.getLayoutInflater().inflate(R.layout.dialog_townhalls_items, null, true);

        TextView txtTitle = rowView.findViewById(R.id.txt_dialog_towns);
        ImageView imageView = rowView.findViewById(R.id.img_dialog_townhalls);
        txtTitle.setText(labels[i]);

        imageView.setImageResource(images[i]);

        return rowView;
    }
}
