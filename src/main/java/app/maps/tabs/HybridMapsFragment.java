package app.maps.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.touch.RecyclerTouchListener;
import app.ui.MapsAdapter;
import app.maps.state.MapCacheState;
import c.c.a.app.ClashApplication;
import c.c.a.data.MapsLoader;
import com.welreria.clashbaselayoutswithlink.R;
import com.welreria.clashbaselayoutswithlink.maps.Maps;
import com.welreria.clashbaselayoutswithlink.startup.ActivityVillageMaps2;
import com.welreria.clashbaselayoutswithlink.startup.Activity_map_details2;
import com.welreria.clashbaselayoutswithlink.startup.GridAutoFitLayoutManager;

import java.util.List;

/**
 * Lists the "Hybrid" maps for MapCacheState.villageTownhallLevel, with its badge at tab index 3.
 * The static fields are shared by every instance, and each call to onCreateView() overwrites them.
 */
public class HybridMapsFragment extends Fragment {

    public ProgressBar progressBar;
    public static RecyclerView recyclerView;
    public static MapsAdapter adapter;
    public List<Maps> maps;
    public List<Maps> initialMaps;
    public static GridAutoFitLayoutManager layoutManager;
    public boolean skipResume;

    @Override
    public void onResume() {
        // skipResume consumes exactly one call. While it is set, the refresh is skipped even if
        // hybridMapsChanged is true, and hybridMapsChanged is left set for the next call.
        if (skipResume) skipResume = false;
        else if (MapCacheState.hybridMapsChanged){
            ActivityVillageMaps2.tabLayout.setBadgeText(3, null);

            List<Maps> updated_maps = ClashApplication.mapsRepository.getMapsByTownhall(MapCacheState.villageTownhallLevel, "Hybrid", MapCacheState.orderByDateDesc, false);

            // Each row is matched to updated_maps by position alone, so the query must return the
            // same maps in the same order, with at least maps.size() entries. Fields are copied
            // into the existing objects because the adapter holds this same list.
            for (int i=0; i < maps.size(); i++) {
                maps.get(i).setIs_new(updated_maps.get(i).getIs_new());
                maps.get(i).setMap_votes(updated_maps.get(i).getMap_votes());
                maps.get(i).setLike(updated_maps.get(i).getLike());
                maps.get(i).setFavorite(updated_maps.get(i).getFavorite());
                maps.get(i).setMap_downloads(updated_maps.get(i).getMap_downloads());
                maps.get(i).setIs_viewed(updated_maps.get(i).getIs_viewed());
                maps.get(i).setIs_downloaded(updated_maps.get(i).getIs_downloaded());
                maps.get(i).setMap_viewers(updated_maps.get(i).getMap_viewers());
                adapter.notifyItemChanged(i);
            }

            MapCacheState.hybridMapsChanged = false;
        }

        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        skipResume = true;
        View v = inflater.inflate(R.layout.tab1, container, false);
        recyclerView = v.findViewById(R.id.recycler_view);
        progressBar = v.findViewById(R.id.progressBar);

        initialMaps = ClashApplication.mapsRepository.getMapsByTownhall(MapCacheState.villageTownhallLevel, "Hybrid", MapCacheState.orderByDateDesc, false);
        maps = initialMaps;

        // Add dynamic number of columns for recycler view
        float dpWidth = getResources().getDimension(R.dimen.cardview_item_maps_grid_width) / getResources().getDisplayMetrics().density;

        // Load the maps, then set up the list
        MapsLoader.OnMapsLoadedListener loadListener = new MapsLoader.OnMapsLoadedListener() {
            // Called when MapsLoader completes. layoutManager is set only here, and the scroll
            // listener reads it. The badge shows the size of hybridMapIds, or null when the set is
            // empty.
            public void onMapsLoaded(List<Maps> loadedMaps) {
                // dpWidth is the card width in dp, cut to an int. For example, 300 px at density 2
                // gives 150.
                layoutManager = new GridAutoFitLayoutManager(ClashApplication.appContext, (int)dpWidth);

                // use this setting to improve performance if you know that changes
                // in content do not change the layout size of the RecyclerView
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setHasFixedSize(true);
                recyclerView.setItemViewCacheSize(20);
                recyclerView.setDrawingCacheEnabled(true);
                recyclerView.setItemAnimator(new DefaultItemAnimator());

                // use the loaded maps if there are any, otherwise keep the ones from the database
                if (loadedMaps != null) maps = loadedMaps;

                // If loadedMaps was null, maps still equals initialMaps and both arguments are the
                // same list. Re-reading afterwards gives the adapter the stored rows.
                ClashApplication.mapsRepository.saveMapsByLayout(maps, initialMaps, "Hybrid");
                maps = ClashApplication.mapsRepository.getMapsByTownhall(MapCacheState.villageTownhallLevel, "Hybrid", MapCacheState.orderByDateDesc, true);

                // specify an adapter
                adapter = new MapsAdapter(ClashApplication.appContext, maps, layoutManager);
                recyclerView.setAdapter(adapter);

                // add tabs badges
                if (MapCacheState.hybridMapIds.size() != 0) ActivityVillageMaps2.tabLayout.setBadgeText(3,  MapCacheState.hybridMapIds.size() + "");
                else ActivityVillageMaps2.tabLayout.setBadgeText(3, null);

            }
        };

        new MapsLoader(loadListener, progressBar, MapCacheState.villageTownhallLevel, "Hybrid", MapCacheState.orderByDateDesc);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.OnItemClickListener() {
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(HybridMapsFragment.this.getActivity(), Activity_map_details2.class);
                intent.putExtra("selected_map", maps.get(position));
                HybridMapsFragment.this.startActivity(intent);
            }

            public void onItemLongClick(View view, int position) {}

        }));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Scroll to top button
                if (layoutManager.findFirstVisibleItemPosition() < 20) ActivityVillageMaps2.scrollTopButton.hide();

                // The 20 limits are strict on both sides, so at exactly 20 neither the first line
                // nor the scroll-up branch acts. A dy of 0 only reaches the first test.
                if (dy > 0) {
                    // Scrolling down the list
                    if(ActivityVillageMaps2.scrollTopButton.isShown()) ActivityVillageMaps2.scrollTopButton.hide();

                } else if (dy < 0) {
                    // Scrolling back up
                    if (!ActivityVillageMaps2.scrollTopButton.isShown() && layoutManager.findFirstVisibleItemPosition() > 20) ActivityVillageMaps2.scrollTopButton.show();
                }

            }
        });

        return v;
    }
}
