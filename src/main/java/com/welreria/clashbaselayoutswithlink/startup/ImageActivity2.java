/*
 * Shows one map's image full screen in a pinch-zoom view. onCreate reads the Maps object passed as
 * the "selected_map" serializable extra and wires the toolbar. It then has Glide load the map's
 * link into the ZoomageView at the image's own resolution, with a small preview and a cross-fade.
 * The toolbar back arrow, the back key and the home menu item all end in
 * supportFinishAfterTransition, which lets a shared-element return transition play, if one was set
 * up, before the activity closes.
 */
package com.welreria.clashbaselayoutswithlink.startup;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import com.welreria.clashbaselayoutswithlink.R;
import com.welreria.clashbaselayoutswithlink.maps.Maps;
import com.jsibbold.zoomage.ZoomageView;

public class ImageActivity2 extends AppCompatActivity {
    public ZoomageView imageView;
    public Maps map;
    public Toolbar toolbar;

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then supportFinishAfterTransition.
        super.onBackPressed();
        supportFinishAfterTransition();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image2);
        // The intent must carry a Maps under "selected_map", since map is read by the Glide call
        // below.
        map = (Maps) getIntent().getSerializableExtra("selected_map");
        // Must run after setContentView, because setupToolbar looks up R.id.toolbar in the
        // inflated layout.
        setupToolbar();
        imageView = (ZoomageView) findViewById(R.id.myZoomageView);
        RequestBuilder<Drawable> requestBuilder = Glide.with(getApplicationContext()).load(map.getMap_link());
        // A preview at 0.2 of the full size is shown while the full image loads.
        requestBuilder.thumbnail(0.2f);
        requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
        // SIZE_ORIGINAL for both sides makes Glide decode at the image's own pixel size, not the
        // view's, so zooming in stays sharp. ARGB_8888 keeps full colour at four bytes per pixel.
        RequestBuilder<Drawable> request =requestBuilder.apply(new RequestOptions().fitCenter().format(DecodeFormat.PREFER_ARGB_8888).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL));

        // Both callbacks return false, so Glide still applies its default handling and hands the
        // loaded drawable or the error to the target.
        request.listener(new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException error, Object model, Target target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        });

        // Starts the load into imageView. The request was built on the application context, so it
        // follows the application's lifecycle rather than this activity's.
        request.into(imageView);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item goes to the default handling. Only this id runs supportFinishAfterTransition() and reports the event
        // as consumed.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        supportFinishAfterTransition();
        return true;
    }


    public void setupToolbar() {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        // abc_ic_ab_back_material is the AppCompat back arrow. A tap is routed through
        // onBackPressed.
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageActivity2.this.onBackPressed();
            }
        });
    }
}
