/*
 * Shows builder-base map layouts for one Builderhall level in a RecyclerView, with controls for
 * the level, the sort order and the grid or list arrangement. The level and the ORDER BY clause
 * live in static MapCacheState fields. The level and sort controls write those fields and then
 * call reloadMaps, which reads cached rows from ClashApplication.mapsRepository and starts a
 * MapsFetcher. In the fetcher's callback, reloadMaps saves the rows, reads them back and rebinds
 * the list. The grid toggle and the scroll listener use layoutManager, which exists only after
 * that callback has run once. Tapping a row opens the detail screen with that map.
 */
package com.welreria.clashbaselayoutswithlink.builderhalls;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.touch.RecyclerTouchListener;
import app.ui.MapsAdapter;
import app.ui.TownHallAdapter;
import app.maps.state.MapCacheState;
import c.c.a.app.ClashApplication;
import c.c.a.data.MapsFetcher;

import com.welreria.clashbaselayoutswithlink.R;
import com.welreria.clashbaselayoutswithlink.maps.Maps;
import com.welreria.clashbaselayoutswithlink.startup.ActivityVillageMaps2;
import com.welreria.clashbaselayoutswithlink.startup.Activity_map_details2;
import com.welreria.clashbaselayoutswithlink.startup.GridAutoFitLayoutManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class ActivityBuilderhallMaps extends AppCompatActivity {

    public Toolbar toolbar;
    public TextView townNumberText;
    /**
     * Index of the active order in sortItems, from 0 to 3. showSortDialog uses it to preselect a
     * row and to skip reloading when the same order is picked again.
     */
    public int sortMode = 0;
    public String[] sortItems;
    public String[] builderhallItems;
    public AlertDialog townDialog;
    public View townDialogView;
    public ListView townListView;
    public ImageView closeButton;
    public LinearLayout sortLayout;
    public LinearLayout townListLayout;
    public LinearLayout gridListLayout;
    public TextView sortText;
    public ImageView gridListIcon;
    public SharedPreferences prefs;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public MapsAdapter mapsAdapter;
    public GridAutoFitLayoutManager layoutManager;
    /**
     * The list the adapter is built from and the item-click handler indexes. From the start of a
     * reload until its callback runs, it points at the cached rows.
     */
    public List<Maps> mapsList;
    public List<Maps> cachedMaps;
    /**
     * Static, so one reference is shared by all instances of this activity. Each onCreate
     * overwrites it with its own button.
     */
    public static FloatingActionButton fabScrollTop;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_builderhall_maps_);

        setupToolbar();

        townNumberText = findViewById(R.id.txt_toolbar_townhall_number);
        // The header shows the shared level, so level 6 gives "Builderhall 6". showTownDialog
        // rewrites it the same way after a pick.
        townNumberText.setText(new StringBuilder("Builderhall ").append(MapCacheState.builderTownhallLevel).toString());

        sortItems = getResources().getStringArray(R.array.sort_items);
        builderhallItems = getResources().getStringArray(R.array.builderhall_items);

        sortLayout = findViewById(R.id.layout_sort);
        townListLayout = findViewById(R.id.layout_town_list);
        gridListLayout = findViewById(R.id.layout_grid_list);
        sortText = findViewById(R.id.txt_sort);
        // sortMode 0 and the layout's "Most Recent": the shared clause starts there too.
        MapCacheState.orderByDateDesc = " ORDER BY map_date DESC";

        recyclerView = findViewById(R.id.recycler_view);
        progressBar = findViewById(R.id.progressBar);

        sortLayout.setOnClickListener(this.optionClickListener);
        townListLayout.setOnClickListener(this.optionClickListener);

        // The town dialog is inflated and built once here and then reused. showTownDialog only
        // shows it and installs the row listener.
        townDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_townhalls, null);
        townListView = townDialogView.findViewById(R.id.listview_dialog_towns);

        TextView title = townDialogView.findViewById(R.id.dialog_title);
        title.setText("choice Builderhall");
        // The icon array is paired with builderhallItems by position: row p shows level p + 4.
        TownHallAdapter townAdapter = new TownHallAdapter(this, this.builderhallItems,
            new int[]{R.drawable.builder_hall4, R.drawable.builder_hall5, R.drawable.builder_hall6
            , R.drawable.builder_hall7, R.drawable.builder_hall8, R.drawable.builder_hall9});
        townListView.setAdapter(townAdapter);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setView(townDialogView);
        this.townDialog = alertDialogBuilder.create();
        // The animation style is set on the dialog window once, so every later show uses it.
        this.townDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme_from_left;
        closeButton = townDialogView.findViewById(R.id.img_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                townDialog.dismiss();
            }
        });

        gridListIcon = findViewById(R.id.img_grid_list);
        //get shared preferences
        prefs = getApplicationContext().getSharedPreferences(MapCacheState.userInfoPrefsName, MODE_PRIVATE);
        //obtain grid list view option
        ActivityVillageMaps2.gridListMode = prefs.getInt(MapCacheState.gridListKey, 0);
        //set grid list image option
        if (ActivityVillageMaps2.gridListMode == 0) {
            gridListIcon.setImageResource(R.drawable.ic_view_grid);
        } else {
            gridListIcon.setImageResource(R.drawable.ic_view_list);
        }

        gridListLayout.setOnClickListener(optionClickListener);

        // First load. Its callback creates layoutManager and mapsAdapter, which the grid toggle
        // and the scroll listener below depend on.
        this.reloadMaps();

        this.fabScrollTop = (FloatingActionButton) findViewById(R.id.fab_scroll_top);
        // Starts hidden and appears only when the scroll listener decides to show it.
        fabScrollTop.hide();
        fabScrollTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.smoothScrollToPosition(0);

            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ActivityBuilderhallMaps.this, Activity_map_details2.class);
                // position indexes mapsList, which after the fetch callback is the same list the
                // adapter was built from. The putExtra call compiles only because Maps is
                // Serializable or Parcelable.
                intent.putExtra("selected_map", mapsList.get(position));
                startActivity(intent);
                overridePendingTransition(R.anim.zoom_in, R.anim.fade_out);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Near the top of the list, the floating action button is hidden.
                if (layoutManager.findFirstVisibleItemPosition() < 20) {
                    fabScrollTop.hide();
                }

                // Example: with first visible item 25, an upward scroll (dy < 0) shows the button.
                // At exactly 20 neither rule fires, so the button keeps its current state.
                if (dy > 0) {   //check if scrolling down
                    if (fabScrollTop.isShown()) {
                        fabScrollTop.hide();
                    }
                } else if (dy < 0) {    //check if scrolling up
                    if (!fabScrollTop.isShown() && layoutManager.findFirstVisibleItemPosition() > 20) {
                        fabScrollTop.show();
                    }
                }
            }
        });
    }

    /**
     * Uses the toolbar as the action bar with its title hidden, since the level text lives in its
     * own TextView. The back arrow routes to onBackPressed.
     */
    public void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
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

    /**
     * One listener serves the sort, level and grid/list rows, chosen by view id.
     */
    public View.OnClickListener optionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_sort: {
                    showSortDialog();
                }
                break;
                case R.id.layout_town_list: {
                    showTownDialog();
                }
                break;
                case R.id.layout_grid_list: {
                    // The layout manager is flipped first. Then the icon, the static mode and the
                    // preference are all set to the new mode, so the next onCreate restores it.
                    toggleGridSpan();

                    if (ActivityVillageMaps2.gridListMode == 0) {
                        //change shared preferences option for grid list mode
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt(MapCacheState.gridListKey, 1);
                        editor.apply();

                        gridListIcon.setImageResource(R.drawable.ic_view_list);
                        ActivityVillageMaps2.gridListMode = 1;

                    } else {
                        //change shared preferences option for grid list mode
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt(MapCacheState.gridListKey, 0);
                        editor.apply();

                        gridListIcon.setImageResource(R.drawable.ic_view_grid);
                        ActivityVillageMaps2.gridListMode = 0;

                    }

                }
                break;
                default:
                    break;
            }

        }
    };

    /**
     * Builds a new dialog on each call, preselecting the row for sortMode.
     */
    public void showSortDialog() {
        AlertDialog.Builder builder = new
            AlertDialog.Builder(this);
        builder.setTitle("Sort maps by");
        // single-choice list of sort orders
        builder.setSingleChoiceItems(sortItems, sortMode, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    if (sortMode != 0) {
                        sortMode = 0;
                        // Despite its name, orderByDateDesc holds whichever ORDER BY clause is in
                        // use, and reloadMaps passes it to both getMapsByTownhall and MapsFetcher.
                        MapCacheState.orderByDateDesc = " ORDER BY map_date DESC";

                        sortText.setText("Most Recent");

                        reloadMaps();
                    }
                }
                if (which == 1) {
                    if (sortMode != 1) {
                        sortMode = 1;
                        // Each order changes only the column in the ORDER BY clause. Example:
                        // which 1 sets sortMode to 1 and the votes clause, updates the label, then
                        // reloads with that clause.
                        MapCacheState.orderByDateDesc = " ORDER BY map_votes DESC";

                        sortText.setText("Top Rated");

                        reloadMaps();
                    }
                }
                if (which == 2) {
                    if (sortMode != 2) {
                        sortMode = 2;
                        MapCacheState.orderByDateDesc = " ORDER BY map_viewers DESC";

                        sortText.setText("Most Viewed");

                        reloadMaps();
                    }
                }
                if (which == 3) {
                    if (sortMode != 3) {
                        sortMode = 3;
                        MapCacheState.orderByDateDesc = " ORDER BY map_downloads DESC";

                        sortText.setText("Most Downloaded");

                        reloadMaps();
                    }
                }
                // Dismissed on every pick, whether or not the order changed.
                dialog.dismiss();
            }
        });

        Dialog dialog = builder.create();
        (dialog.getWindow().getAttributes()).windowAnimations = R.style.DialogTheme_from_right;
        dialog.show();
    }

    /**
     * Shows the level dialog built in onCreate. A pick sets the level, resets the builder state
     * and reloads.
     */
    public void showTownDialog() {

        townDialog.show();
        // A new listener replaces the previous one on each show, so only one is ever active.
        townListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each visible row is reset to the selector background. The clicked row is
                // repainted with the pressed colour on every pass, so it ends up highlighted.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    parent.getChildAt(i).setBackground(getResources().getDrawable(R.drawable.selector_dialog_town_items_background));
                    view.setBackgroundColor(getResources().getColor(R.color.pressed_color));
                }

                // Example: tapping the third row (position 2) selects Builderhall 6.
                int townLevel = position + 4;
                MapCacheState.builderTownhallLevel = townLevel;
                townNumberText.setText(new StringBuilder("Builderhall ").append(MapCacheState.builderTownhallLevel).toString());
                townDialog.dismiss();

                // The builder map id collection and the new-map count are reset to empty and 0
                // before the reload for the new level.
                MapCacheState.builderMapIds.clear();
                MapCacheState.builderNewCount = 0;
                reloadMaps();
            }
        });
    }

    /**
     * Reads the cached rows, then fetches. Rows reach the RecyclerView only inside onMapsLoaded,
     * after the save and the reread.
     */
    public void reloadMaps() {

        // cachedMaps keeps the rows read before the fetch, and the callback passes it to
        // saveMaps next to the fetched list.
        cachedMaps = ClashApplication.mapsRepository.getMapsByTownhall(MapCacheState.builderTownhallLevel, "builderbase",
            MapCacheState.orderByDateDesc, false);
        // Until the callback runs, mapsList and cachedMaps are the same list object.
        mapsList = cachedMaps;

        // MapsFetcher gets the progress bar and the same level, layout name and ORDER BY clause as
        // the cache read, and reports back through onMapsLoaded.
        new MapsFetcher(new MapsFetcher.MapsResultListener() {
            @Override
            public void onMapsLoaded(List<Maps> fetchedMaps) {
                // Example: a 160 px cell on a density-2.0 screen gives 80 dp, and that dp width is
                // what GridAutoFitLayoutManager receives.
                float width_in_pixels = getResources().getDimension(R.dimen.cardview_item_maps_grid_width); //cell (map image) width from xml
                int width_in_DensityPx = (int) (width_in_pixels / getResources().getDisplayMetrics().density);
                // A new layout manager is created on every load, so a later toggleGridSpan acts on
                // this instance rather than an earlier one.
                layoutManager = new GridAutoFitLayoutManager(ClashApplication.appContext, (int) (width_in_DensityPx));
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setHasFixedSize(true);
                recyclerView.setItemViewCacheSize(20);
                recyclerView.setDrawingCacheEnabled(true);
                recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

                // A null fetch result leaves mapsList as the cached rows, so saveMaps then
                // receives the cached list twice.
                if (fetchedMaps != null) {
                    mapsList = fetchedMaps;
                }

                // The adapter is given the repository reread with the true flag, not the fetched
                // list itself. saveMaps runs first, so that reread happens after the save.
                ClashApplication.mapsRepository.saveMaps(mapsList, cachedMaps);

                mapsList = ClashApplication.mapsRepository.getMapsByTownhall(MapCacheState.builderTownhallLevel, "builderbase",
                    MapCacheState.orderByDateDesc, true);
                mapsAdapter = new MapsAdapter(ClashApplication.appContext, mapsList, layoutManager);
                recyclerView.setAdapter(mapsAdapter);
                mapsAdapter.notifyDataSetChanged();

                ClashApplication.mapsRepository.removeMapsByLayout("builderbase");

            }

        }, ActivityBuilderhallMaps.this, progressBar, MapCacheState.builderTownhallLevel, "builderbase", MapCacheState.orderByDateDesc);
    }

    //switching from layout orientations
    public void toggleGridSpan() {
        // Requires a completed onMapsLoaded, because layoutManager and mapsAdapter are created
        // there.
        int newCount;

        // The list flag (VERTICAL) becomes the grid flag (HORIZONTAL) with columnCount spans; the
        // grid flag becomes the list flag with one span.
        if (layoutManager.getListOrientation() == GridLayoutManager.VERTICAL) {
            layoutManager.setListOrientation(GridLayoutManager.HORIZONTAL);
            newCount = GridAutoFitLayoutManager.columnCount;
        } else {
            layoutManager.setListOrientation(GridLayoutManager.VERTICAL);
            newCount = 1;
        }

        // Example: from the list flag with columnCount 3, the flag becomes HORIZONTAL and the span
        // count 3. Toggling again gives VERTICAL and 1.
        layoutManager.setSpanCount(newCount);
        // Every item is rebound so that cells redraw for the new span count.
        mapsAdapter.notifyItemRangeChanged(0, mapsAdapter.getItemCount());
    }
}
