/*
 * Feeds an image slider with the first four news entries. Every slide gets the same title size and
 * color, hides the gif view, and loads the entry's image with Glide, fitted to center. It also
 * attaches a NewsLinkClickListener that opens the entry's link, sharing this adapter's context and
 * news list with that listener.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;

import com.welreria.clashbaselayoutswithlink.News.News;
import com.welreria.clashbaselayoutswithlink.R;

import java.util.List;

public class NewsSliderAdapter extends SliderViewAdapter<NewsSliderAdapter.SliderViewHolder>{

    public Context context;
    public List<News> news;

    public NewsSliderAdapter(Context context, List<News> news) {
        this.context = context;

        this.news = news;
    }

    @Override
    public int getCount() {
        // The count is fixed at 4. news must therefore hold at least four entries, or binding a
        // position from 0 to 3 throws IndexOutOfBoundsException; entries after the fourth are
        // never shown.
        return 4;
    }

    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated without a parent, so no layout parameters from the slider container are applied
        // to the root view.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slider_news, null);
        return new SliderViewHolder(v);
    }


    @Override
    public void onBindViewHolder(SliderViewHolder sliderViewHolder, final int position) {

        // The four cases differ only in the index, which always equals position; the default
        // branch is unreachable while getCount returns 4.
        switch (position) {

            case 0:

                // setTextSize with a plain number is interpreted in scale-independent pixels.
                sliderViewHolder.titleView.setTextSize(16);
                sliderViewHolder.titleView.setTextColor(Color.WHITE);
                sliderViewHolder.gifView.setVisibility(View.GONE);
                Glide.with(sliderViewHolder.itemView).load(news.get(0).getNews_img_link()).fitCenter().into(sliderViewHolder.image);
                break;

            case 1:

                sliderViewHolder.titleView.setTextSize(16);
                sliderViewHolder.titleView.setTextColor(Color.WHITE);
                sliderViewHolder.gifView.setVisibility(View.GONE);
                Glide.with(sliderViewHolder.itemView).load(news.get(1).getNews_img_link()).fitCenter().into(sliderViewHolder.image);
                break;

            case 2:
                sliderViewHolder.titleView.setTextSize(16);
                sliderViewHolder.titleView.setTextColor(Color.WHITE);
                sliderViewHolder.gifView.setVisibility(View.GONE);
                Glide.with(sliderViewHolder.itemView).load(news.get(2).getNews_img_link()).fitCenter().into(sliderViewHolder.image);
                break;

            case 3:
                sliderViewHolder.titleView.setTextSize(16);
                sliderViewHolder.titleView.setTextColor(Color.WHITE);
                sliderViewHolder.gifView.setVisibility(View.GONE);
                Glide.with(sliderViewHolder.itemView).load(news.get(3).getNews_img_link()).fitCenter().into(sliderViewHolder.image);

                break;

            default:
                break;
        }

        // A new listener is created on every bind and captures this position, so a reused holder
        // opens the link of the slide it now shows.
        sliderViewHolder.frameLayout.setOnClickListener(new NewsLinkClickListener(this,position));
    }


    public class SliderViewHolder extends SliderViewAdapter.ViewHolder {

        public ImageView gifView;
        public ImageView image;
        public TextView titleView;
        public FrameLayout frameLayout;
        /**
         * Kept as a field for Glide.with, which ties each load to this view's lifecycle.
         */
        public View itemView;

        public SliderViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_auto_image_slider);
            gifView = itemView.findViewById(R.id.iv_gif_container);
            titleView = itemView.findViewById(R.id.tv_auto_image_slider);
            frameLayout = itemView.findViewById(R.id.frame_root_slider);
            this.itemView = itemView;
        }
    }
}
