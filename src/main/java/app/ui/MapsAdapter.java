/*
 * Binds a list of Maps to RecyclerView rows, using a list or a grid item layout depending on the
 * layout manager's current orientation. Each bind sets the vote, view and download counts, loads
 * the thumbnail with Glide from the map's image link, and sets the visibility of the new label and
 * the bookmark. onViewRecycled clears the Glide request, so a reused row does not receive an image
 * load that was meant for its earlier position.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import c.c.a.app.ClashApplication;

import com.welreria.clashbaselayoutswithlink.R;
import com.welreria.clashbaselayoutswithlink.maps.Maps;
import com.welreria.clashbaselayoutswithlink.startup.GridAutoFitLayoutManager;

import java.util.List;

public class MapsAdapter extends RecyclerView.Adapter {
    public List<Maps> maps;
    public Context context;
    /**
     * Read on every getItemViewType call, so an orientation change affects rows created after it.
     */
    public GridAutoFitLayoutManager layoutManager;

    public MapsAdapter(Context context, List<Maps> maps, GridAutoFitLayoutManager layoutManager) {
        this.context = context;
        this.maps = maps;
        this.layoutManager = layoutManager;


    }

    /**
     * Holds the view lookups done once per inflated row, so binding calls no findViewById.
     */
    public class MapViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView likesText, downloadsText, viewsText;
        public ImageView newLabel, bookmark;

        public MapViewHolder(View itemView) {
            super(itemView);
            likesText = itemView.findViewById(R.id.text_likes_number);
            downloadsText = itemView.findViewById(R.id.text_download_number);
            viewsText = itemView.findViewById(R.id.text_views_number);
            // This view is looked up but kept only in a local variable, so binding never sets it.
            TextView elapsedTime = itemView.findViewById(R.id.txt_elapsed_time);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            newLabel = itemView.findViewById(R.id.img_new_label);
            bookmark = itemView.findViewById(R.id.img_bookmark);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        // Type 2 comes from getItemViewType when the orientation is 1 and selects the list row
        // layout; any other type gets the grid row.
        if (viewType == 2) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_maps_lis2, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_maps_grid, parent, false);
        }
        return new MapViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MapViewHolder mapViewHolder = (MapViewHolder) holder;

        // Counts of 1000 or more go through ClashApplication.formatCount with 0 as its second
        // argument, while smaller counts are shown as plain numbers, e.g. 999 stays "999". The
        // views and downloads counts below follow the same rule.
        if (maps.get(position).getMap_votes() >= 1000) {
            mapViewHolder.likesText.setText(ClashApplication.formatCount(maps.get(position).getMap_votes(), 0) + "");
        } else {
            mapViewHolder.likesText.setText(maps.get(position).getMap_votes() + "");

        }
        if (maps.get(position).getMap_viewers() >= 1000) {
            mapViewHolder.viewsText.setText(ClashApplication.formatCount(maps.get(position).getMap_viewers(), 0) + "");
        } else {
            mapViewHolder.viewsText.setText(maps.get(position).getMap_viewers() + "");

        }
        if (maps.get(position).getMap_downloads() >= 1000) {
            mapViewHolder.downloadsText.setText(ClashApplication.formatCount(maps.get(position).getMap_downloads(), 0) + "");
        } else {
            mapViewHolder.downloadsText.setText(maps.get(position).getMap_downloads() + "");
        }

        RequestBuilder<Drawable> request = Glide.with(context).load(maps.get(position).getMap_link());
        request.transition(DrawableTransitionOptions.withCrossFade());
        // RGB_565 decoding uses two bytes per pixel instead of four, and skipMemoryCache keeps
        // decoded thumbnails out of Glide's in-memory cache; the launcher icon shows until the
        // image arrives.
        request.apply(new RequestOptions().placeholder(R.drawable.ic_launcher).format(DecodeFormat.PREFER_RGB_565).skipMemoryCache(true)).into(mapViewHolder.thumbnail);

        Log.e("new_label must be", maps.get(position).getIs_new() + "");

        // Any nonzero is_new shows the label. Both branches set visibility, so a recycled row
        // never keeps the previous map's label.
        if (maps.get(position).getIs_new() != 0){
            mapViewHolder.newLabel.setVisibility(View.VISIBLE);
        }else
            mapViewHolder.newLabel.setVisibility(View.INVISIBLE);

        // Shown only when favorite is 1, hidden otherwise, so a recycled row shows no stray bookmark.
        if (maps.get(position).getFavorite() == 1) mapViewHolder.bookmark.setVisibility(View.VISIBLE);
        else mapViewHolder.bookmark.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return maps.size();
    }

    @Override
    public int getItemViewType(int position) {
        //which layout i need to show two grid or list layou
        return layoutManager.getListOrientation() == 1 ? 2 : 1;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        MapViewHolder mapViewHolder = (MapViewHolder) holder;
        // Cancels any pending load into this thumbnail and releases the image it held before the
        // holder is reused.
        Glide.with(context).clear(mapViewHolder.thumbnail);

    }
}
