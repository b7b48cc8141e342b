/*
 * Shows the builder-base unit lists as swipeable tabs. onCreate inflates the same layout that
 * ActivityVillageUnits uses and calls setupToolbar for a back arrow. It then resets the shared
 * ActivityVillageMaps2.gridListMode to 0 and hands a BuilderBasePagerAdapter to the ViewPager. The
 * TabLayout is bound to the ViewPager, so tabs and pages stay in step.
 */
package com.welreria.clashbaselayoutswithlink.units;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.tabs.BuilderBasePagerAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.welreria.clashbaselayoutswithlink.R;
import com.welreria.clashbaselayoutswithlink.startup.ActivityVillageMaps2;
import com.google.android.material.tabs.TabLayout;

public class ActivityBuilderBaseUnits extends AppCompatActivity {



    public BuilderBasePagerAdapter adapter;
    /**
     * Static, so it points at the TabLayout of whichever instance last ran onCreate and can be
     * reached without a reference to the activity.
     */
    public static TabLayout tabLayout;
    public ViewPager viewPager;
    public Toolbar toolbar;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_village_units);
//        Activity stuff
        setupToolbar();

        // The flag is a static in ActivityVillageMaps2, so opening this screen changes it for
        // every screen that reads it.
        ActivityVillageMaps2.gridListMode =0;
        tabLayout = (TabLayout) findViewById(R.id.tab_layout1);
        viewPager = (ViewPager) findViewById(R.id.htab_viewpager);
        adapter = new BuilderBasePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Builds one tab per adapter page and keeps tab taps and page swipes in step with each
        // other.
        tabLayout.setupWithViewPager(viewPager);


    }
    /**
     * Must run after setContentView because it looks up R.id.toolbar in the inflated layout.
     */
    public void setupToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
    }

}
