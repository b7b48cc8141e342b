package com.welreria.clashbaselayoutswithlink.startup;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import b.b.k.l;

import c.b.a.j;
import c.b.a.o.n.r;
import c.b.a.o.p.e.c_2;
import c.b.a.s.e_2;
import c.b.a.s.f;
import c.b.a.s.j.i;

import com.welreria.clashbaselayoutswithlink.R;
import com.welreria.clashbaselayoutswithlink.maps.Maps;
import com.jsibbold.zoomage.ZoomageView;

/**
 * Full-screen zoomable view of one map image. Expects a Maps object under the "selected_map"
 * extra.
 */
public class ImageActivity2 extends l {
    public ZoomageView imageView;
    public Maps map;
    public Toolbar toolbar;

    @Override
    public void onBackPressed() {
        f.a();
        j();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.activity_full_screen_image2);
        // The launching intent must carry a Maps under "selected_map". Without it map is null and
        // map.getMap_link() below throws.
        map = (Maps) getIntent().getSerializableExtra("selected_map");
        setupToolbar();
        imageView = (ZoomageView) findViewById(R.id.myZoomageView);
         FrameLayout colorContainer=findViewById(R.id.colorContainer);
        j<Drawable> requestBuilder = c.b.a.b_2.b(getApplicationContext()).a(map.getMap_link());
        requestBuilder.b(0.2f);
        requestBuilder.a(c_2.a());
        j<Drawable> finalBuilder =requestBuilder.a(new f().a().a(c.b.a.o.b_2.PREFER_ARGB_8888).a(Integer.MIN_VALUE, Integer.MIN_VALUE));

        // Both callbacks return false and do nothing else, so the request below still targets
        // imageView.
        finalBuilder.b(new e_2() {
            @Override
            public boolean a(r error, Object o, i target, boolean isFirst) {
                return false;
            }

            @Override
            public boolean a(Object o, Object o2, i target, c.b.a.o.a_2 source, boolean isFirst) {
                Drawable drawable = (Drawable) o;
                return false;
            }
        });

        finalBuilder.a(imageView);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item goes to the default handling. Only this id runs j() and reports the event
        // as consumed.
        if (item.getItemId() != 16908332) {
            return super.onOptionsItemSelected(item);
        }
        j();
        return true;
    }


    public void setupToolbar() {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(this.toolbar);
        m().d(true);
        m().e(false);
        this.toolbar.setNavigationIcon((int) R.drawable.abc_ic_ab_back_material);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the toolbar arrow through onBackPressed, so the arrow and the system back
                // key run the same steps.
                ImageActivity2.this.onBackPressed();
            }
        });
    }
}
