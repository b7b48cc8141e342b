/*
 * Builds a screen of tabbed pages under a collapsing app bar. It inflates the layout, installs the
 * toolbar with a back arrow, and hands the app bar's scroll offset to ToolbarOffsetListener. It
 * then fills the ViewPager and TabLayout from a TabPagerAdapter. The floating button only shows a
 * Snackbar message.
 */
package com.welreria.clashbaselayoutswithlink.startup;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.adapter.TabPagerAdapter;
import app.ui.ToolbarOffsetListener;

import com.welreria.clashbaselayoutswithlink.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

public class ActivityVillageMaps extends AppCompatActivity {
    public Toolbar toolbar;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TabPagerAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below depends on this layout being set first; an id missing from it
        // returns null, and the call that follows throws.
        setContentView(R.layout.activity_village_maps_3);
                toolbar = (Toolbar) findViewById(R.id.toolbar);
                this.setSupportActionBar(toolbar);
                toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
                toolbar.setNavigationOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // Treats the toolbar arrow like the system back key.
                        onBackPressed();
                    }
                });
                tabLayout = (TabLayout) findViewById(R.id.tab_layout1);
                viewPager = (ViewPager) findViewById(R.id.htab_viewpager);
                final CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
                // A single space keeps the collapsing layout's title visually blank.
                collapsingToolbarLayout.setTitle(" ");

                final AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
                appBarLayout.setExpanded(true);

                // The listener receives the activity and the collapsing layout, and it is called
                // on every vertical offset change of the app bar.
                appBarLayout.addOnOffsetChangedListener(new ToolbarOffsetListener(this, collapsingToolbarLayout));

               Handler handler = new Handler();
               FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
               fab.setOnClickListener(new View.OnClickListener(){
                   @Override
                   public void onClick(View view) {
                       Snackbar snackbar = Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG);
                               // The action has no listener, so it is always hidden
                               snackbar.setAction("Action", null);
                               snackbar.show();                   }
               });
                // Uses the support FragmentManager; the adapter is set before setupWithViewPager
                // so the tabs are created from its page titles at once.
                adapter = new TabPagerAdapter(getSupportFragmentManager());
                viewPager.setAdapter(adapter);
                tabLayout.setupWithViewPager(viewPager);
    }


}
