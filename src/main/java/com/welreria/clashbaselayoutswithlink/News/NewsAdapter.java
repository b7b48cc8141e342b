/*
 * RecyclerView adapter that binds each News item to the item_news layout. It fills in the title,
 * the description, a relative time and a thumbnail loaded through Glide. The adapter uses the list
 * it receives directly, so later changes to that list only appear after a notify call.
 */
package com.welreria.clashbaselayoutswithlink.News;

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
import c.c.a.app.ClashApplication;
import app.maps.state.MapCacheState;

import com.welreria.clashbaselayoutswithlink.R;

import java.text.ParseException;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ItemViewHolder> {
    public List<News> newsList;
    public Context mContext;

    public NewsAdapter(final Context context, List<News> newsList){
        this.mContext = context;
        this.newsList = newsList;

    }


    @Override
    public NewsAdapter.ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater mInflater = LayoutInflater.from(viewGroup.getContext());
        View view =  mInflater.inflate(R.layout.item_news, viewGroup, false);

        // The view type is passed on to the holder, which does not use it.
        return new ItemViewHolder(view, i);
    }
    @Override
    public int getItemCount() {
        return newsList.size();
    }
    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int i) {
        holder.txt_item_news_title.setText(newsList.get(i).getNews_title());
        holder.txt_item_news_desc.setText(newsList.get(i).getNews_description());
        try {
            // Elapsed time is measured up to MapCacheState.lastCheckDate, not the current clock.
            // If ClashApplication.dateFormat cannot parse the date, the stack trace is printed and
            // the text is left as it was.
            holder.txt_elapsed_time.setText(ClashApplication.timeAgo(ClashApplication.dateFormat.parse(newsList.get(i).getNews_date()),MapCacheState.lastCheckDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Cross-fades into the thumbnail, shows the launcher icon until the image loads, and skips
        // Glide's memory cache. Each bind therefore loads from Glide's disk cache or from the
        // network.
        RequestBuilder<Drawable> fullRequest= Glide.with(mContext)
                .load(newsList.get(i).getNews_img_link());

                fullRequest.transition(DrawableTransitionOptions.withCrossFade());
                fullRequest.apply(new RequestOptions().placeholder(R.drawable.ic_launcher)
                .skipMemoryCache(true))
                .into(holder.thumbnail);





    }
    @Override
    public void onViewRecycled(NewsAdapter.ItemViewHolder holder) {
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_item_news_title,txt_item_news_desc, txt_elapsed_time;
        public ImageView thumbnail;

        public ItemViewHolder(final View v, int i){

            super(v);
            txt_item_news_title = (TextView) v.findViewById(R.id.txt_item_news_title);
            txt_item_news_desc = (TextView) v.findViewById(R.id.txt_item_news_desc);
            txt_elapsed_time= (TextView) v.findViewById(R.id.txt_elapsed_time);

            thumbnail = (ImageView)v.findViewById(R.id.thumbnail);
        }
    }

}
