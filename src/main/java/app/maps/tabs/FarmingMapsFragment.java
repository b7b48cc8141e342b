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
 * Lists the "Farming" maps for MapCacheState.villageTownhallLevel, with its badge at tab index 2.
 * The static fields are shared by every instance, and each call to onCreateView() replaces them.
 */
public class FarmingMapsFragment extends Fragment {

    public ProgressBar progressBar;
    public static RecyclerView recyclerView;
    public static MapsAdapter adapter;
    public List<Maps> maps;
    public List<Maps> initialMaps;
    public static GridAutoFitLayoutManager layoutManager;
    public boolean skipResume;

    @Override
    public void onResume() {
        // skipResume skips exactly one refresh. If it is set, the refresh is skipped even when
        // farmingMapsChanged is true, and farmingMapsChanged stays set for the next call.
        if (skipResume) skipResume = false;
        else if (MapCacheState.farmingMapsChanged){
            ActivityVillageMaps2.tabLayout.setBadgeText(2, null);

            List<Maps> updated_maps = ClashApplication.mapsRepository.getMapsByTownhall(MapCacheState.villageTownhallLevel, "Farming", MapCacheState.orderByDateDesc, false);

            // Rows are paired by index only, so updated_maps must hold the same maps in the same
            // order, with at least maps.size() entries. The copy edits objects in place because
            // maps is the adapter's own list.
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

            MapCacheState.farmingMapsChanged = false;
        }

        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        skipResume = true;
        View v = inflater.inflate(R.layout.tab1, container, false);
        recyclerView = v.findViewById(R.id.recycler_view);
        progressBar = v.findViewById(R.id.progressBar);

        initialMaps = ClashApplication.mapsRepository.getMapsByTownhall(MapCacheState.villageTownhallLevel, "Farming", MapCacheState.orderByDateDesc, false);
        maps = initialMaps;


        // Add dynamic number of columns for recycler view
        float dpWidth = getResources().getDimension(R.dimen.cardview_item_maps_grid_width) / getResources().getDisplayMetrics().density;

        // Load the maps, then set up the list
        MapsLoader.OnMapsLoadedListener loadListener = new MapsLoader.OnMapsLoadedListener() {
            // Runs once MapsLoader finishes. layoutManager is assigned only here, and the scroll
            // listener below reads it. The badge shows the size of farmingMapIds, or null when
            // that is empty.
            public void onMapsLoaded(List<Maps> loadedMaps) {
                // dpWidth is the card width in dp, truncated here. For example, 240 px at density
                // 1.5 gives 160.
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

                // When loadedMaps was null, maps is still initialMaps, so the same list is passed
                // twice. The re-read makes the adapter show the stored rows.
                ClashApplication.mapsRepository.saveMapsByLayout(maps, initialMaps, "Farming");
                maps = ClashApplication.mapsRepository.getMapsByTownhall(MapCacheState.villageTownhallLevel, "Farming", MapCacheState.orderByDateDesc, true);

                // specify an adapter
                adapter = new MapsAdapter(ClashApplication.appContext, maps, layoutManager);
                recyclerView.setAdapter(adapter);

                // add tabs badges
                if (MapCacheState.farmingMapIds.size() != 0) ActivityVillageMaps2.tabLayout.setBadgeText(2,  MapCacheState.farmingMapIds.size() + "");
                else ActivityVillageMaps2.tabLayout.setBadgeText(2, null);

            }
        };

        new MapsLoader(loadListener, progressBar, MapCacheState.villageTownhallLevel, "Farming", MapCacheState.orderByDateDesc);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.OnItemClickListener() {
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(FarmingMapsFragment.this.getActivity(), Activity_map_details2.class);
                intent.putExtra("selected_map", maps.get(position));
                FarmingMapsFragment.this.startActivity(intent);
            }

            public void onItemLongClick(View view, int position) {}

        }));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Scroll to top button
                if (layoutManager.findFirstVisibleItemPosition() < 20) ActivityVillageMaps2.scrollTopButton.hide();

                // Both tests against 20 are strict, so at exactly 20 neither the first line nor
                // the scroll-up branch acts. A dy of 0 reaches only the first test.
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
