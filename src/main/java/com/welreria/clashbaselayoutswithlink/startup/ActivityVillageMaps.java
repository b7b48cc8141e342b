package com.welreria.clashbaselayoutswithlink.startup;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import b.b.k.l;

import app.adapter.QueryBuilder;
import app.ui.ToolbarOffsetListener;

import com.welreria.clashbaselayoutswithlink.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Screen showing the map tabs in a ViewPager under a collapsing toolbar.
 */
public class ActivityVillageMaps extends l {
    public Toolbar toolbar;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public QueryBuilder adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_village_maps_3);
                toolbar = (Toolbar) findViewById(R.id.toolbar);
                this.a(toolbar);
                toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
                toolbar.setNavigationOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
                tabLayout = (TabLayout) findViewById(R.id.tab_layout1);
                viewPager = (ViewPager) findViewById(R.id.htab_viewpager);
                final CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
                // A single space keeps the collapsing title showing no text.
                collapsingToolbarLayout.setTitle(" ");

                final AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
                // The app bar opens fully expanded.
                appBarLayout.setExpanded(true);

                appBarLayout.a(new ToolbarOffsetListener(this, collapsingToolbarLayout));

               Handler handler = new Handler();
               FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
               fab.setOnClickListener(new View.OnClickListener(){
                   @Override
                   public void onClick(View view) {
                       Snackbar snackbar = Snackbar.a(view, "Replace with your own action", Snackbar.LENGTH_LONG);
                               // The cast assumes the snackbar's first child is a
                               // SnackbarContentLayout. Any other view there throws
                               // ClassCastException.
                               TextView tv = (TextView) (((SnackbarContentLayout) snackbar
                                       .c_4.getChildAt(0)).getActionView());
                               String actionText = "Action";
                               TextUtils.isEmpty(actionText);
                               // The action has no listener, so it is always hidden
                               tv.setVisibility(View.GONE);
                               tv.setOnClickListener(null);
                               snackbar.n = false;
                               snackbar.h();                   }
               });
                // setupWithViewPager builds the tabs from the pager's adapter, so the adapter is
                // attached first.
                adapter = new QueryBuilder(g());
                viewPager.setAdapter(adapter);
                tabLayout.setupWithViewPager(viewPager);
    }


}
