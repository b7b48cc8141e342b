/*
 * Shows the maps browser: tab pages at positions 0 to 4, plus controls for sort order, town hall
 * level and grid or list view. Choices are written into MapCacheState static fields that the pages
 * read, and the pager adapter is then notified; the grid choice also persists in
 * SharedPreferences. The buttons act on the pages by reaching into each fragment class's static
 * RecyclerView, adapter and layout manager fields, so those fields must already be set. onCreate
 * builds all views and the town hall dialog once, and the click handlers then change the shared
 * state.
 */
package com.welreria.clashbaselayoutswithlink.startup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import app.adapter.TabPagerAdapter;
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

public class ActivityVillageMaps2 extends AppCompatActivity {
    public Toolbar toolbar;
    /**
     * Static and read from preferences at start, so every instance and any other class sees the
     * last chosen mode; 0 pairs with the grid icon and 1 with the list icon.
     */
    public static int gridListMode;
    /**
     * Loaded from string arrays in onCreate; the town hall entries are shown in order beside the
     * nine town hall images.
     */
    public String[] sortItems, townhallItems;
    /**
     * Index into sortItems: 0 date, 1 votes, 2 viewers, 3 downloads. It restarts at 0 whenever the
     * activity is created, and onCreate sets the shared ORDER BY clause to match.
     */
    public int sortIndex = 0;
    public LinearLayout sortLayout, townListLayout, gridListLayout;
    public ImageView gridListButton;
    public TextView sortText, townhallNumberText;
    public View townDialogView;
    public ListView townList;
    public AlertDialog townDialog;
    public ImageView closeButton;
    public SharedPreferences prefs;
    /**
     * Static, so these point at the views of the most recently created instance.
     */
    public static BadgedTabLayout tabLayout;
    public static ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    public static FloatingActionButton scrollTopButton;

    @Override
    public void onBackPressed() {

        // Only defers to the default back handling.
        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupToolbar and every lookup below need this layout in place first.
        setContentView(R.layout.activity_village_maps_5);
        setupToolbar();
        townhallNumberText = (TextView) findViewById(R.id.txt_toolbar_townhall_number);
        // Shows the level kept in MapCacheState, e.g. "TH 9" when it is 9, so a level chosen
        // earlier carries over to a new instance.
        townhallNumberText.setText("TH "+MapCacheState.villageTownhallLevel);

        sortItems = getResources().getStringArray(R.array.sort_items);
        townhallItems = getResources().getStringArray(R.array.townhall_items);
        sortLayout = (LinearLayout) findViewById(R.id.layout_sort);
        townListLayout = (LinearLayout) findViewById(R.id.layout_town_list);
        gridListLayout = (LinearLayout) findViewById(R.id.layout_grid_list);
        sortText = (TextView) findViewById(R.id.txt_sort);
        // sortIndex 0 and the layout's "Most Recent": the shared clause starts there too.
        MapCacheState.orderByDateDesc = " ORDER BY map_date DESC";

        // Both rows share clickListener, which switches on the view id; the grid row is registered
        // later, after the saved mode has been read.
        sortLayout.setOnClickListener(clickListener);
        townListLayout.setOnClickListener(clickListener);



        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflated once with no parent and kept in a field, so the same view and ListView serve
        // every later showing of the town hall dialog.
        townDialogView = layoutInflater.inflate(R.layout.dialog_townhalls, null);
        townList = (ListView) townDialogView.findViewById(R.id.listview_dialog_towns);
        // Row i shows the image for level i + 4, matching the position + 4 mapping in
        // showTownhallDialog: row 0 is level 4 and row 8 is level 12.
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
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(townDialogView);
        townDialog = builder.create();
        // Set on the window attributes before the dialog is ever shown, so the open animation
        // applies from the first showing.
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
        // With no saved value the mode defaults to 0, which shows the grid icon.
        gridListMode = prefs.getInt(MapCacheState.gridListKey, 0);
        if (gridListMode == 0)
            gridListButton.setImageResource(R.drawable.ic_view_grid);
        else
            gridListButton.setImageResource(R.drawable.ic_view_list);
        gridListLayout.setOnClickListener(clickListener);

        tabLayout = (BadgedTabLayout) findViewById(R.id.tab_layout1);
        viewPager = (ViewPager) findViewById(R.id.htab_viewpager);
        // Keeps up to four pages alive on each side of the current one, so with pages 0 to 4 none
        // is destroyed; the scroll and grid handlers rely on every page's static fields staying
        // set.
        viewPager.setOffscreenPageLimit(4);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The tab font is only loaded for an unrestricted context
        Typeface titleTypeface = ResourcesCompat.getFont(this, R.font.station);
        tabLayout.setTabFont(titleTypeface);

        scrollTopButton = (FloatingActionButton) findViewById(R.id.fab_scroll_top);
        scrollTopButton.hide();
        // Starts hidden. A tap smooth-scrolls the selected tab's RecyclerView back to position 0
        // through that fragment's static field; a position outside 0 to 4 does nothing.
        scrollTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabLayout.getSelectedTabPosition() == 0)
                    WarMapsFragment.mapsRecyclerView.smoothScrollToPosition(0);
                if (tabLayout.getSelectedTabPosition() == 1)
                    TrophyMapsFragment.mapsRecyclerView.smoothScrollToPosition(0);
                if (tabLayout.getSelectedTabPosition() == 2)
                    FarmingMapsFragment.recyclerView.smoothScrollToPosition(0);
                if (tabLayout.getSelectedTabPosition() == 3)
                    HybridMapsFragment.recyclerView.smoothScrollToPosition(0);
                if (tabLayout.getSelectedTabPosition() == 4)
                    FunnyMapsFragment.recyclerView.smoothScrollToPosition(0);
            }
        });
        // Selecting tab 1 to 4 calls removeMapsByLayout with that tab's layout name, e.g. tab 2
        // passes "Farming"; tab 0 makes no call, and reselecting or leaving a tab does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 1) {
                    ClashApplication.mapsRepository.removeMapsByLayout("Trophy");
                }
                if (tab.getPosition() == 2) {
                    ClashApplication.mapsRepository.removeMapsByLayout("Farming");
                }
                if (tab.getPosition() == 3) {
                    ClashApplication.mapsRepository.removeMapsByLayout("Hybrid");
                }
                if (tab.getPosition() == 4) {
                    ClashApplication.mapsRepository.removeMapsByLayout("Funny");
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * This is an instance field initializer, so it exists before onCreate runs even though it is
     * declared after it.
     */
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
                    // Each of the five fragments flips on its own: orientation 0 becomes 1 with
                    // one column, and anything else becomes 0 with
                    // GridAutoFitLayoutManager.columnCount columns. Notifying the whole item range
                    // makes every row rebind in the new shape.
                    if (WarMapsFragment.layoutManager.getListOrientation() == 0) {
                        WarMapsFragment.layoutManager.setListOrientation(1);
                        WarMapsFragment.layoutManager.setSpanCount(1);
                    }
                    else {
                        WarMapsFragment.layoutManager.setListOrientation(0);
                        WarMapsFragment.layoutManager.setSpanCount(GridAutoFitLayoutManager.columnCount);
                    }
                    WarMapsFragment.mapsAdapter.notifyItemRangeChanged(0, WarMapsFragment.mapsAdapter.getItemCount());

                    if (TrophyMapsFragment.layoutManager.getListOrientation() == 0) {
                        TrophyMapsFragment.layoutManager.setListOrientation(1);
                        TrophyMapsFragment.layoutManager.setSpanCount(1);
                    }
                    else{
                        TrophyMapsFragment.layoutManager.setListOrientation(0);
                        TrophyMapsFragment.layoutManager.setSpanCount(GridAutoFitLayoutManager.columnCount);
                    }
                    TrophyMapsFragment.mapsAdapter.notifyItemRangeChanged(0, TrophyMapsFragment.mapsAdapter.getItemCount());

                    if (FarmingMapsFragment.layoutManager.getListOrientation() == 0) {
                        FarmingMapsFragment.layoutManager.setListOrientation(1);
                        FarmingMapsFragment.layoutManager.setSpanCount(1);
                    }
                    else {
                        FarmingMapsFragment.layoutManager.setListOrientation(0);
                        FarmingMapsFragment.layoutManager.setSpanCount(GridAutoFitLayoutManager.columnCount);
                    }
                    FarmingMapsFragment.adapter.notifyItemRangeChanged(0, FarmingMapsFragment.adapter.getItemCount());

                    if (HybridMapsFragment.layoutManager.getListOrientation() == 0) {
                        HybridMapsFragment.layoutManager.setListOrientation(1);
                        HybridMapsFragment.layoutManager.setSpanCount(1);
                    }
                    else {
                        HybridMapsFragment.layoutManager.setListOrientation(0);
                        HybridMapsFragment.layoutManager.setSpanCount(GridAutoFitLayoutManager.columnCount);
                    }
                    HybridMapsFragment.adapter.notifyItemRangeChanged(0, HybridMapsFragment.adapter.getItemCount());

                    if (FunnyMapsFragment.layoutManager.getListOrientation() == 0) {
                        FunnyMapsFragment.layoutManager.setListOrientation(1);
                        FunnyMapsFragment.layoutManager.setSpanCount(1);
                    }
                    else {
                        FunnyMapsFragment.layoutManager.setListOrientation(0);
                        FunnyMapsFragment.layoutManager.setSpanCount(GridAutoFitLayoutManager.columnCount);
                    }
                    FunnyMapsFragment.adapter.notifyItemRangeChanged(0, FunnyMapsFragment.adapter.getItemCount());



                    // Saves and shows the opposite of the current mode. For example, from 0 it
                    // stores 1, shows the list icon and sets gridListMode to 1. apply writes to
                    // disk in the background.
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

    /**
     * Builds a new dialog on every call with the current sortIndex checked. Picking the entry
     * already in use only closes the dialog; picking another rewrites the shared ORDER BY clause
     * and the label, then notifies the pager adapter.
     */
    public void showSortDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Sort maps by");
        DialogInterface.OnClickListener sortListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Example: with sortIndex 0, choosing entry 2 sets sortIndex to 2, the clause to "
                // ORDER BY map_viewers DESC" and the label to "Most Viewed". Each clause starts
                // with a space so it can follow other SQL text directly.
                if (which == 0)
                    if (sortIndex != 0) {
                        sortIndex = 0;
                        MapCacheState.orderByDateDesc= " ORDER BY map_date DESC";
                        sortText.setText("Most Recent");
                        viewPager.getAdapter().notifyDataSetChanged();
                    }
                if (which == 1)
                    if (sortIndex != 1) {
                        sortIndex = 1;
                        MapCacheState.orderByDateDesc= " ORDER BY map_votes DESC";
                        sortText.setText("Top Rated");
                        viewPager.getAdapter().notifyDataSetChanged();
                    }
                if (which == 2)
                    if (sortIndex != 2) {
                        sortIndex = 2;
                        MapCacheState.orderByDateDesc= " ORDER BY map_viewers DESC";
                        sortText.setText("Most Viewed");
                        viewPager.getAdapter().notifyDataSetChanged();
                    }
                if (which == 3)
                    if (sortIndex != 3) {
                        sortIndex = 3;
                        MapCacheState.orderByDateDesc= " ORDER BY map_downloads DESC";
                        sortText.setText("Most Downloaded");
                        viewPager.getAdapter().notifyDataSetChanged();
                    }
                // Runs for every choice, whether it changed anything or not.
                dialog.dismiss();
            }
        };
        // Single-choice list of sort options with the current one checked
        builder.setSingleChoiceItems(sortItems, sortIndex, sortListener);
        Dialog sortDialog = builder.create();
        sortDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme_from_right;
        sortDialog.show();
    }

    public void setupToolbar()
    {
        // Must run after setContentView; setSupportActionBar is what makes the getSupportActionBar
        // calls below non-null.
        toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The action bar title is hidden; the toolbar's town hall TextView carries the text
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * Shows the dialog built in onCreate and installs a fresh item listener each time, replacing
     * the one from the previous showing.
     */
    public void showTownhallDialog() {
        townDialog.show();
        townList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getChildCount counts only the rows currently on screen, so only those are reset
                // to the selector background before the tapped row gets the pressed color.
                for (int i = 0; i < parent.getChildCount(); i++){
                    parent.getChildAt(i).setBackground(getResources().getDrawable(R.drawable.selector_dialog_town_items_background));
                    view.setBackgroundColor(getResources().getColor(R.color.pressed_color));
                }
                // Example: tapping position 5 sets level 9 and the label "TH 9". The five id
                // caches and the new count are then cleared, so nothing cached for the old level
                // is kept before the pager adapter is notified.
                MapCacheState.villageTownhallLevel = position + 4;
                townhallNumberText.setText("TH "+MapCacheState.villageTownhallLevel);
                townDialog.dismiss();
                MapCacheState.warMapIds.clear();
                MapCacheState.trophyMapIds.clear();
                MapCacheState.farmingMapIds.clear();
                MapCacheState.hybridMapIds.clear();
                MapCacheState.funnyMapIds.clear();
                MapCacheState.villageNewCount = 0;
                viewPager.getAdapter().notifyDataSetChanged();
            }
        });
    }

}
