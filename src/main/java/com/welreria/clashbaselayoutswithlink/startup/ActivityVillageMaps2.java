package com.welreria.clashbaselayoutswithlink.startup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import b.b.k.k;
import b.b.k.l;

import app.adapter.QueryBuilder;
import c.c.a.app.ClashApplication;
import app.maps.state.MapCacheState;
import app.maps.tabs.FarmingMapsFragment;
import app.maps.tabs.FunnyMapsFragment;
import app.maps.tabs.HybridMapsFragment;
import app.maps.tabs.TrophyMapsFragment;
import app.maps.tabs.WarMapsFragment;
import app.ui.TownHallAdapter;

import com.welreria.clashbaselayoutswithlink.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.rahimlis.badgedtablayout.BadgedTabLayout;

/**
 * Map browser with five tabs, a sort dialog, a town hall level dialog and a grid/list toggle
 * shared by all tabs.
 */
public class ActivityVillageMaps2 extends l {
    public Toolbar toolbar;
    /**
     * Static and persisted under MapCacheState.gridListKey. 0 shows the grid icon and 1 the list
     * icon. Each onCreate reloads it from prefs.
     */
    public static int gridListMode;
    public String[] sortItems, townhallItems;
    /**
     * Index into sortItems: 0 date, 1 votes, 2 viewers, 3 downloads. It restarts at 0 whenever the
     * activity is created.
     */
    public int sortIndex = 0;
    public LinearLayout sortLayout, townListLayout, gridListLayout;
    public ImageView gridListButton;
    public TextView sortText, townhallNumberText;
    public View townDialogView;
    public ListView townList;
    public k townDialog;
    public ImageView closeButton;
    public SharedPreferences prefs;
    /**
     * These static fields are overwritten by each onCreate, and the click listeners reach them
     * through the class.
     */
    public static BadgedTabLayout tabLayout;
    public static ViewPager viewPager;
    public QueryBuilder pagerAdapter;
    public static FloatingActionButton scrollTopButton;

    @Override
    public void onBackPressed() {

        f.a();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_village_maps_5);
        setupToolbar();
        townhallNumberText = (TextView) findViewById(R.id.txt_toolbar_townhall_number);
        // Shows the current level, e.g. level 9 gives "TH 9".
        townhallNumberText.setText("TH "+MapCacheState.villageTownhallLevel);

        sortItems = getResources().getStringArray(R.array.sort_items);
        townhallItems = getResources().getStringArray(R.array.townhall_items);
        sortLayout = (LinearLayout) findViewById(R.id.layout_sort);
        townListLayout = (LinearLayout) findViewById(R.id.layout_town_list);
        gridListLayout = (LinearLayout) findViewById(R.id.layout_grid_list);
        sortText = (TextView) findViewById(R.id.txt_sort);

        sortLayout.setOnClickListener(clickListener);
        townListLayout.setOnClickListener(clickListener);



        LayoutInflater layoutInflater = LayoutInflater.from(this);
        townDialogView = layoutInflater.inflate(R.layout.dialog_townhalls, null);
        townList = (ListView) townDialogView.findViewById(R.id.listview_dialog_towns);
        // Nine icons for levels 4 to 12, in the same order as townhall_items. Row position p
        // stands for level p + 4.
        int[] imageIds = new int[]{
                R.drawable.town_hall4,
                R.drawable.town_hall5,
                R.drawable.town_hall6,
                R.drawable.town_hall7,
                R.drawable.town_hall8,
                R.drawable.town_hall9,
                R.drawable.town_hall10,
                R.drawable.town_hall11,
                R.drawable.town_hall12
        };
        TownHallAdapter townHallAdapter = new TownHallAdapter(this, townhallItems, imageIds);
        townList.setAdapter(townHallAdapter);
        k.a_2 builder = new k.a_2(this);
        builder.a(townDialogView);
        townDialog = builder.a();
        // The dialog is built once here and reused by every showTownhallDialog call.
        townDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme_from_left;
        closeButton = (ImageView) townDialogView.findViewById(R.id.img_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                townDialog.dismiss();
            }
        });

        gridListButton = (ImageView) findViewById(R.id.img_grid_list);
        prefs = getApplicationContext().getSharedPreferences(MapCacheState.userInfoPrefsName, Context.MODE_PRIVATE);
        // With no stored value the mode defaults to 0.
        gridListMode = prefs.getInt(MapCacheState.gridListKey, 0);
        if (gridListMode == 0)
            gridListButton.setImageResource(R.drawable.ic_view_grid);
        else
            gridListButton.setImageResource(R.drawable.ic_view_list);
        gridListLayout.setOnClickListener(clickListener);

        tabLayout = (BadgedTabLayout) findViewById(R.id.tab_layout1);
        viewPager = (ViewPager) findViewById(R.id.htab_viewpager);
        // With five tabs and a limit of 4, every page is created and kept. The grid toggle relies
        // on this, since it touches all five fragments' static layout managers and adapters.
        viewPager.setOffscreenPageLimit(4);
        pagerAdapter = new QueryBuilder(g());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        Typeface titleTypeface = null;
        // The tab font is only loaded for an unrestricted context
        if (!isRestricted())
            titleTypeface = a.a.a.a.a_2.a(this, R.font.station, new TypedValue(), 0, null, null, false);
        tabLayout.setTabFont(titleTypeface);

        scrollTopButton = (FloatingActionButton) findViewById(R.id.fab_scroll_top);
        scrollTopButton.b();
        scrollTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab positions map 0 War, 1 Trophy, 2 Farming, 3 Hybrid, 4 Funny. Keep this in
                // step with the pager's page order.
                if (tabLayout.getSelectedTabPosition() == 0)
                    WarMapsFragment.mapsRecyclerView.g(0);
                if (tabLayout.getSelectedTabPosition() == 1)
                    TrophyMapsFragment.recyclerView.g(0);
                if (tabLayout.getSelectedTabPosition() == 2)
                    FarmingMapsFragment.recyclerView.g(0);
                if (tabLayout.getSelectedTabPosition() == 3)
                    HybridMapsFragment.recyclerView.g(0);
                if (tabLayout.getSelectedTabPosition() == 4)
                    FunnyMapsFragment.recyclerView.g(0);
            }
        });
        tabLayout.a(new TabLayout.d_2() {
            @Override
            public void b(TabLayout.g tab) {
                // Only tabs 1 to 4 report a category. Selecting tab 0 calls nothing here.
                if (tab.d == 1) {
                    ClashApplication.fifthDbHelper.onCategorySelected("Trophy");
                }
                if (tab.d == 2) {
                    ClashApplication.fifthDbHelper.onCategorySelected("Farming");
                }
                if (tab.d == 3) {
                    ClashApplication.fifthDbHelper.onCategorySelected("Hybrid");
                }
                if (tab.d == 4) {
                    ClashApplication.fifthDbHelper.onCategorySelected("Funny");
                }

            }

            @Override
            public void c(TabLayout.g tab) {
                int tabIconColor = tab.d;
            }

            @Override
            public void a(TabLayout.g tab) {

            }
        });
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.layout_sort:
                    showSortDialog();
                    break;
                case R.id.layout_town_list:
                    showTownhallDialog();
                    break;
                case R.id.layout_grid_list:
                    // Every tab's layout manager is flipped, not only the visible one, so all five
                    // stay in the same mode. List mode uses 1 column, grid mode
                    // GridAutoFitLayoutManager.columnCount.
                    if (WarMapsFragment.layoutManager.b0() == 0) {
                        WarMapsFragment.layoutManager.p(1);
                        WarMapsFragment.layoutManager.o(1);
                    }
                    else {
                        WarMapsFragment.layoutManager.p(0);
                        WarMapsFragment.layoutManager.o(GridAutoFitLayoutManager.columnCount);
                    }
                    // Rebinds every item so rows redraw for the new layout. With zero items
                    // nothing is rebound.
                    WarMapsFragment.mapsAdapter.notifyItemRangeChanged(0, WarMapsFragment.mapsAdapter.getItemCount());

                    if (TrophyMapsFragment.layoutManager.b0() == 0) {
                        TrophyMapsFragment.layoutManager.p(1);
                        TrophyMapsFragment.layoutManager.o(1);
                    }
                    else{
                        TrophyMapsFragment.layoutManager.p(0);
                        TrophyMapsFragment.layoutManager.o(GridAutoFitLayoutManager.columnCount);
                    }
                    TrophyMapsFragment.mapsAdapter.notifyItemRangeChanged(0, TrophyMapsFragment.mapsAdapter.getItemCount());

                    if (FarmingMapsFragment.layoutManager.b0() == 0) {
                        FarmingMapsFragment.layoutManager.p(1);
                        FarmingMapsFragment.layoutManager.o(1);
                    }
                    else {
                        FarmingMapsFragment.layoutManager.p(0);
                        FarmingMapsFragment.layoutManager.o(GridAutoFitLayoutManager.columnCount);
                    }
                    FarmingMapsFragment.adapter.notifyItemRangeChanged(0, FarmingMapsFragment.adapter.getItemCount());

                    if (HybridMapsFragment.layoutManager.b0() == 0) {
                        HybridMapsFragment.layoutManager.p(1);
                        HybridMapsFragment.layoutManager.o(1);
                    }
                    else {
                        HybridMapsFragment.layoutManager.p(0);
                        HybridMapsFragment.layoutManager.o(GridAutoFitLayoutManager.columnCount);
                    }
                    HybridMapsFragment.adapter.notifyItemRangeChanged(0, HybridMapsFragment.adapter.getItemCount());

                    if (FunnyMapsFragment.layoutManager.b0() == 0) {
                        FunnyMapsFragment.layoutManager.p(1);
                        FunnyMapsFragment.layoutManager.o(1);
                    }
                    else {
                        FunnyMapsFragment.layoutManager.p(0);
                        FunnyMapsFragment.layoutManager.o(GridAutoFitLayoutManager.columnCount);
                    }
                    FunnyMapsFragment.adapter.notifyItemRangeChanged(0, FunnyMapsFragment.adapter.getItemCount());



                    // The stored mode flips 0↔1 after the layouts switch. apply() writes
                    // asynchronously, and the icon follows the new mode.
                    if (gridListMode == 0) {
                        SharedPreferences.Editor prefsEditor = prefs.edit();
                        prefsEditor.putInt(MapCacheState.gridListKey, 1);
                        prefsEditor.apply();
                        gridListButton.setImageResource(R.drawable.ic_view_list);
                        gridListMode = 1;
                    }else {
                        SharedPreferences.Editor prefsEditor = prefs.edit();
                        prefsEditor.putInt(MapCacheState.gridListKey, 0);
                        prefsEditor.apply();
                        gridListButton.setImageResource(R.drawable.ic_view_grid);
                        gridListMode = 0;
                    }
                    break;
            }
        }
    };

    public void showSortDialog() {
        k.a_2 builder = new k.a_2(this);
        builder.a.f = "Sort maps by";
        DialogInterface.OnClickListener sortListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each choice replaces the shared ORDER BY clause and refreshes the pager. Picking
                // the option already selected only dismisses the dialog.
                if (which == 0)
                    if (sortIndex != 0) {
                        sortIndex = 0;
                        MapCacheState.orderByDateDesc= " ORDER BY map_date DESC";
                        sortText.setText("Most Recent");
                        viewPager.getAdapter().c();
                    }
                if (which == 1)
                    if (sortIndex != 1) {
                        sortIndex = 1;
                        MapCacheState.orderByDateDesc= " ORDER BY map_votes DESC";
                        sortText.setText("Top Rated");
                        viewPager.getAdapter().c();
                    }
                if (which == 2)
                    if (sortIndex != 2) {
                        sortIndex = 2;
                        MapCacheState.orderByDateDesc= " ORDER BY map_viewers DESC";
                        sortText.setText("Most Viewed");
                        viewPager.getAdapter().c();
                    }
                if (which == 3)
                    if (sortIndex != 3) {
                        sortIndex = 3;
                        MapCacheState.orderByDateDesc= " ORDER BY map_downloads DESC";
                        sortText.setText("Most Downloaded");
                        viewPager.getAdapter().c();
                    }
                dialog.dismiss();
            }
        };
        // Single-choice list of sort options with the current one checked
        AlertController.b_2 params = builder.a;
        params.v = sortItems;
        params.x = sortListener;
        params.I = sortIndex;
        params.H = true;
        Dialog sortDialog = builder.a();
        sortDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme_from_right;
        sortDialog.show();
    }

    public void setupToolbar()
    {
        toolbar =  findViewById(R.id.toolbar);
        a(toolbar);
        m().d(true);
        m().e(false);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    public void showTownhallDialog() {
        townDialog.show();
        // Set on every open. The new listener replaces the previous one, so only one runs per tap.
        townList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getChildCount covers only the rows currently on screen. All of them get the
                // selector background back, then the tapped row is highlighted.
                for (int i = 0; i < parent.getChildCount(); i++){
                    parent.getChildAt(i).setBackground(getResources().getDrawable(R.drawable.selector_dialog_town_items_background));
                    view.setBackgroundColor(getResources().getColor(R.color.pressed_color));
                }
                // Position 0 gives level 4 and position 8 gives level 12.
                MapCacheState.villageTownhallLevel = position + 4;
                townhallNumberText.setText("TH "+MapCacheState.villageTownhallLevel);
                townDialog.dismiss();
                // All five cached id lists and villageNewCount are reset before the pager refresh.
                MapCacheState.villageMapIds.clear();
                MapCacheState.trophyMapIds.clear();
                MapCacheState.farmingMapIds.clear();
                MapCacheState.hybridMapIds.clear();
                MapCacheState.funnyMapIds.clear();
                MapCacheState.villageNewCount = 0;
                viewPager.getAdapter().c();
            }
        });
    }

}
