// Stand-in for the image slider library, which is not served here: a FrameLayout that shows one
// adapter page at a time and, after startAutoCycle(), moves to the next page every scroll time.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;

public class SliderView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() > 0) {
                showPage((currentPosition + 1) % adapter.getCount());
            }
            handler.postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    private SliderViewAdapter adapter;
    private int currentPosition;
    private int scrollTimeInSec = 2;
    private boolean autoCycle;

    /**
     * These indicator and transform settings are only stored by their setters, and nothing in this
     * stub reads them. So it draws no page indicator, animates no page change and never calls the
     * indicator click listener. The library's SliderView, by contrast, draws its indicator and
     * page transitions with these settings.
     */
    private IndicatorAnimations indicatorAnimation;
    private SliderAnimations transformAnimation;
    private int indicatorSelectedColor;
    private int indicatorUnselectedColor;
    private int indicatorRadius;
    private DrawController.ClickListener indicatorClickListener;

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSliderAdapter(SliderViewAdapter adapter) {
        this.adapter = adapter;
        showPage(0);
    }

    public int getCurrentPagePosition() {
        return currentPosition;
    }

    @SuppressWarnings("unchecked")
    private void showPage(int position) {
        currentPosition = position;
        removeAllViews();
        if (adapter == null || position >= adapter.getCount()) {
            return;
        }
        SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(this);
        adapter.onBindViewHolder(holder, position);
        addView(holder.itemView);
    }

    public void setScrollTimeInSec(int time) {
        scrollTimeInSec = time;
    }

    public void startAutoCycle() {
        autoCycle = true;
        handler.removeCallbacks(nextPage);
        handler.postDelayed(nextPage, scrollTimeInSec * 1000L);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoCycle) {
            handler.removeCallbacks(nextPage);
            handler.postDelayed(nextPage, scrollTimeInSec * 1000L);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    public void setIndicatorAnimation(IndicatorAnimations animation) {
        indicatorAnimation = animation;
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        transformAnimation = animation;
    }

    public void setSliderIndicatorSelectedColor(int color) {
        indicatorSelectedColor = color;
    }

    public void setSliderIndicatorUnselectedColor(int color) {
        indicatorUnselectedColor = color;
    }

    public void setSliderIndicatorRadius(int radius) {
        indicatorRadius = radius;
    }

    public void setOnIndicatorClickListener(DrawController.ClickListener listener) {
        indicatorClickListener = listener;
    }
}
