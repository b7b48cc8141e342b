/*
 * Binds a list of Units to RecyclerView rows built from item_units, each with a name, a level
 * count and a thumbnail. onCreateViewHolder inflates a row, and ItemViewHolder looks up its three
 * views once. onBindViewHolder fills them from unitsList at the given position and starts a Glide
 * load of unit_link into the thumbnail. The list is stored as passed, without a copy, so
 * getItemCount follows its current size.
 */
package com.welreria.clashbaselayoutswithlink.units;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import com.welreria.clashbaselayoutswithlink.R;

import java.util.List;

public class UnitsAdapter extends RecyclerView.Adapter<UnitsAdapter.ItemViewHolder> {

    public Context mContext;
    public List<Units> unitsList;

    /**
     * View holder class
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder  {

        public TextView txt_item_unit_name;
        public TextView txt_item_unit_levels;
        public ImageView thumbnail;

        /**
         * viewType is passed through from onCreateViewHolder; each row finds its views once here
         * so later binds do not search the layout again.
         */
        public ItemViewHolder(View view, int viewType) {
            super(view);
            txt_item_unit_name = (TextView) itemView.findViewById(R.id.txt_item_unit_name);
            txt_item_unit_levels = (TextView) itemView.findViewById(R.id.txt_item_unit_levels);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);

        }
    }


    public UnitsAdapter(Context mContext,  List<Units> unitsList) {
        this.mContext = mContext;

        this.unitsList = unitsList;
    }

    @Override
    public UnitsAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent still supplies
        // the layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_units, parent, false);

        return new ItemViewHolder(itemView, viewType);
    }


    /**
     * Nothing to release, because the next bind overwrites both texts and starts a new Glide
     * request into the same ImageView.
     */
    @Override
    public void onViewRecycled(UnitsAdapter.ItemViewHolder holder) {
        // Intentionally left empty.
    }

    @Override
    public void onBindViewHolder(final UnitsAdapter.ItemViewHolder holder, int position) {

        holder.txt_item_unit_name.setText(unitsList.get(position).getUnit_name());
        // Joining with a String makes setText receive text rather than an int that would be read
        // as a resource id; 5 shows "5 levels".
        holder.txt_item_unit_levels.setText(unitsList.get(position).getUnit_levels()+" levels");

        // Glide.with(mContext) ties the image load to that context's lifecycle.
        RequestBuilder<Drawable> request = Glide.with(mContext).load(unitsList.get(position).getUnit_link());
        request.transition(DrawableTransitionOptions.withCrossFade());
        // The launcher icon is shown until the image arrives, and skipMemoryCache(true) makes each
        // bind load from disk cache or network instead of memory.
        request.apply(new RequestOptions().placeholder(R.drawable.ic_launcher).skipMemoryCache(true)).into(holder.thumbnail);


    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows; a null list would throw here.
        return unitsList.size();
    }



}
