/*
 * Shows the "Funny" maps for the current town hall level in a grid whose columns fit the card
 * width. onCreateView reads the cached list from mapsRepository and starts a MapsLoader. The
 * loader's callback saves the result against that cached list, re-reads the list, builds the
 * adapter and sets the badge at tab 4. When MapCacheState.funnyMapsChanged is set, a later
 * onResume copies counts and flags from a fresh repository read onto the items already shown. Taps
 * open Activity_map_details2 with the tapped map, and scrolling toggles the activity's shared
 * scroll-to-top button.
 */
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
 * Lists the "Funny" maps for MapCacheState.villageTownhallLevel, with its badge at tab index 4.
 * The static fields are shared across instances and reset by each call to onCreateView().
 */
public class FunnyMapsFragment extends Fragment {

    public ProgressBar progressBar;
    public static RecyclerView recyclerView;
    public static MapsAdapter adapter;
    /**
     * The list the adapter shows and item taps index into; the loader callback assigns it twice.
     */
    public List<Maps> maps;
    /**
     * The repository list read before loading, handed to saveMapsByLayout as the earlier state.
     */
    public List<Maps> initialMaps;
    public static GridAutoFitLayoutManager layoutManager;
    /**
     * Set by onCreateView so the first onResume after the view is built does not run the refresh.
     */
    public boolean skipResume;

    @Override
    public void onResume() {
        // skipResume absorbs one call. When it is set, no refresh runs even with funnyMapsChanged
        // true, and funnyMapsChanged survives for the next call.
        if (skipResume) skipResume = false;
        else if (MapCacheState.funnyMapsChanged){
            ActivityVillageMaps2.tabLayout.setBadgeText(4, null);

            // Read with the same town hall, layout and order as the shown list, so index i in both
            // is taken as the same map; the loop relies on updated_maps having at least
            // maps.size() entries in that order.
            List<Maps> updated_maps = ClashApplication.mapsRepository.getMapsByTownhall(MapCacheState.villageTownhallLevel, "Funny", MapCacheState.orderByDateDesc, false);

            for (int i=0; i < maps.size(); i++) {
                maps.get(i).setIs_new(updated_maps.get(i).getIs_new());
                maps.get(i).setMap_votes(updated_maps.get(i).getMap_votes());
                maps.get(i).setLike(updated_maps.get(i).getLike());
                maps.get(i).setFavorite(updated_maps.get(i).getFavorite());
                maps.get(i).setMap_downloads(updated_maps.get(i).getMap_downloads());
                maps.get(i).setIs_viewed(updated_maps.get(i).getIs_viewed());
                maps.get(i).setIs_downloaded(updated_maps.get(i).getIs_downloaded());
                maps.get(i).setMap_viewers(updated_maps.get(i).getMap_viewers());
                // adapter is static, so this notifies the adapter built by the most recent
                // onMapsLoaded of any instance.
                adapter.notifyItemChanged(i);
            }

            MapCacheState.funnyMapsChanged = false;
        }

        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        skipResume = true;
        View v = inflater.inflate(R.layout.tab1, container, false);
        recyclerView = v.findViewById(R.id.recycler_view);
        progressBar = v.findViewById(R.id.progressBar);

        // This read passes false as the last argument, while the callback's re-read passes true.
        initialMaps = ClashApplication.mapsRepository.getMapsByTownhall(MapCacheState.villageTownhallLevel, "Funny", MapCacheState.orderByDateDesc, false);
        maps = initialMaps;

        // Add dynamic number of columns for recycler view
        float dpWidth = getResources().getDimension(R.dimen.cardview_item_maps_grid_width) / getResources().getDisplayMetrics().density;

        // Load the maps, then set up the list
        MapsLoader.OnMapsLoadedListener loadListener = new MapsLoader.OnMapsLoadedListener() {
            public void onMapsLoaded(List<Maps> loadedMaps) {
                // dpWidth is the card width in dp, for example a 480 px dimension at density 3.0
                // gives 160, passed here as an int.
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

                // Saves the loaded list, or on null the cached one, against initialMaps; the
                // re-read that follows, not loadedMaps, is what the adapter and item taps use.
                ClashApplication.mapsRepository.saveMapsByLayout(maps, initialMaps, "Funny");
                maps = ClashApplication.mapsRepository.getMapsByTownhall(MapCacheState.villageTownhallLevel, "Funny", MapCacheState.orderByDateDesc, true);

                // specify an adapter
                adapter = new MapsAdapter(ClashApplication.appContext, maps, layoutManager);
                recyclerView.setAdapter(adapter);

                // add tabs badges
                if (MapCacheState.funnyMapIds.size() != 0) ActivityVillageMaps2.tabLayout.setBadgeText(4,  MapCacheState.funnyMapIds.size() + "");
                else ActivityVillageMaps2.tabLayout.setBadgeText(4, null);

            }
        };

        // The loader gets the progress bar and the same query as initialMaps; its result reaches
        // the UI only through onMapsLoaded.
        new MapsLoader(loadListener, progressBar, MapCacheState.villageTownhallLevel, "Funny", MapCacheState.orderByDateDesc);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.OnItemClickListener() {
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(FunnyMapsFragment.this.getActivity(), Activity_map_details2.class);
                // maps is read at tap time, so a tap uses whichever list was last assigned.
                intent.putExtra("selected_map", maps.get(position));
                FunnyMapsFragment.this.startActivity(intent);
            }

            public void onItemLongClick(View view, int position) {}

        }));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Scroll to top button
                if (layoutManager.findFirstVisibleItemPosition() < 20) ActivityVillageMaps2.scrollTopButton.hide();

                // With the check above, the button appears only when scrolling up with the first
                // visible item past 20; at exactly 20, scrolling up leaves it unchanged.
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
