/*
 * Shows the trophy layouts for the current townhall level in a grid, first as read from the local
 * repository and then as returned by the server. onCreateView reads the cached list and starts a
 * MapsLoader. Its listener sets up the grid, merges the server list into the repository, reloads
 * it, builds the adapter and sets the badge on tab 1 from trophyMapIds. onResume, except on the
 * call that follows view creation, copies each map's status fields from the repository into the
 * shown list when the shared trophyMapsChanged flag is set. The recycler view, adapter and layout
 * manager are static and are replaced each time a view is created.
 */
package app.maps.tabs;

import static app.maps.state.MapCacheState.trophyMapsChanged;
import static app.maps.state.MapCacheState.orderByDateDesc;
import static app.maps.state.MapCacheState.trophyMapIds;
import static app.maps.state.MapCacheState.villageTownhallLevel;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.touch.RecyclerTouchListener;
import c.c.a.app.ClashApplication;
import c.c.a.data.MapsLoader;
import app.ui.MapsAdapter;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.welreria.clashbaselayoutswithlink.R;
import com.welreria.clashbaselayoutswithlink.maps.Maps;
import com.welreria.clashbaselayoutswithlink.startup.ActivityVillageMaps2;
import com.welreria.clashbaselayoutswithlink.startup.Activity_map_details2;
import com.welreria.clashbaselayoutswithlink.startup.GridAutoFitLayoutManager;

import java.util.List;

public class TrophyMapsFragment extends Fragment {

    public static RecyclerView mapsRecyclerView;

    /**
     * Assigned only inside the loader listener, and onResume's refresh calls notifyItemChanged on
     * it.
     */
    public static MapsAdapter mapsAdapter;

    public static GridAutoFitLayoutManager layoutManager;

    /**
     * maps is the list the adapter and the click handler index; cachedMaps keeps the repository
     * snapshot read in onCreateView, so the listener can pass it to saveMapsByLayout alongside the
     * server list.
     */
    public List<Maps> maps, cachedMaps;

    public ProgressBar progressBar;

    /**
     * Set in onCreateView so that the onResume right after view creation skips the refresh, since
     * the list was just read from the repository.
     */
    public boolean skipNextUpdate;

    public TrophyMapsFragment() {
    }

    @Override
    public void onResume() {

        if (skipNextUpdate) {
            skipNextUpdate = false;
        } else if (trophyMapsChanged) {

            ActivityVillageMaps2.tabLayout.setBadgeText(1, null);

            // Refresh the shown maps with the state stored in the local database
            List<Maps> updateMapList = ClashApplication.mapsRepository.getMapsByTownhall(villageTownhallLevel, "Trophy", orderByDateDesc, false);

            // Entries are paired by position: the i-th shown map takes the fields of the i-th
            // repository row. Both lists must therefore hold the same maps in the same order, and
            // a repository list shorter than maps makes get(i) throw.
            for (int i = 0; i < maps.size(); i++) {

                maps.get(i).setIs_new(updateMapList.get(i).getIs_new());
                maps.get(i).setMap_votes(updateMapList.get(i).getMap_votes());
                maps.get(i).setLike(updateMapList.get(i).getLike());
                maps.get(i).setFavorite(updateMapList.get(i).getFavorite());
                maps.get(i).setMap_downloads(updateMapList.get(i).getMap_downloads());
                maps.get(i).setIs_viewed(updateMapList.get(i).getIs_viewed());
                maps.get(i).setIs_downloaded(updateMapList.get(i).getIs_downloaded());
                maps.get(i).setMap_viewers(updateMapList.get(i).getMap_viewers());

                // Rows are redrawn one at a time rather than by replacing the adapter, so the
                // scroll position is kept.
                mapsAdapter.notifyItemChanged(i);
            }
            // Cleared so later resumes skip the refresh until the flag is set again.
            trophyMapsChanged = false;
        }

        super.onResume();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        skipNextUpdate = true;

        View rootView = inflater.inflate(R.layout.tab1, container, false);

        mapsRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        // The last argument is false here and true in the reload after the network merge.
        cachedMaps = ClashApplication.mapsRepository.getMapsByTownhall(villageTownhallLevel, "Trophy", orderByDateDesc, false);
        maps = cachedMaps;

        // getDimension returns pixels, so dividing by density gives the card width in dp: a 160dp
        // width read as 480px on a density 3.0 screen gives 160.
        final int spanCount = (int) (getResources().getDimension(R.dimen.cardview_item_maps_grid_width) / getResources().getDisplayMetrics().density);

        MapsLoader.OnMapsLoadedListener listener = new MapsLoader.OnMapsLoadedListener() {

            @Override
            public void onMapsLoaded(List<Maps> maps) {

                // The grid is set up only when the response arrives, so until then the recycler
                // view has no layout manager or adapter.
                layoutManager = new GridAutoFitLayoutManager(ClashApplication.appContext, spanCount);

                mapsRecyclerView.setLayoutManager(layoutManager);
                mapsRecyclerView.setHasFixedSize(true);
                mapsRecyclerView.setItemViewCacheSize(20);
                mapsRecyclerView.setDrawingCacheEnabled(true);

                mapsRecyclerView.setItemAnimator(new DefaultItemAnimator());

                // A null list means the request failed; maps keeps the cached list, and that list
                // is still saved back.
                if (maps != null) {

                    TrophyMapsFragment.this.maps = maps;
                }

                // The list is saved against the earlier snapshot and then reloaded, so the adapter
                // shows the stored, ordered rows rather than the raw response.
                ClashApplication.mapsRepository.saveMapsByLayout(TrophyMapsFragment.this.maps, cachedMaps, "Trophy");
                TrophyMapsFragment.this.maps = ClashApplication.mapsRepository.getMapsByTownhall(villageTownhallLevel, "Trophy",  orderByDateDesc, true);

                mapsAdapter = new MapsAdapter(ClashApplication.appContext, TrophyMapsFragment.this.maps, layoutManager);
                mapsRecyclerView.setAdapter(mapsAdapter);

                // The badge on tab 1 shows the number of ids in trophyMapIds, or is cleared when
                // there are none.
                if (trophyMapIds.size() != 0) {
                    ActivityVillageMaps2.tabLayout.setBadgeText(1, trophyMapIds.size() + "");
                } else {
                    ActivityVillageMaps2.tabLayout.setBadgeText(1, null);
                }

            }

        };

        // Building the loader starts the request. Retrofit on Android runs the listener on the
        // main thread once the result arrives.
        new MapsLoader(listener, progressBar, villageTownhallLevel, "Trophy", orderByDateDesc);

        mapsRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), mapsRecyclerView, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent i = new Intent(getActivity(), Activity_map_details2.class);
                // maps is read at click time, so after the listener has run it indexes the
                // reloaded list the adapter shows.
                i.putExtra("selected_map", maps.get(position));
                startActivity(i);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        mapsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Below position 20 the scroll-to-top button is hidden, scrolling down hides it,
                // and scrolling up shows it only past position 20. With the first visible position
                // at exactly 20, scrolling up neither hides nor shows it.
                if (layoutManager.findFirstVisibleItemPosition() < 20) {
                    ActivityVillageMaps2.scrollTopButton.hide();
                }

                if (dy > 0) {
                    if (ActivityVillageMaps2.scrollTopButton.isShown()) {
                        ActivityVillageMaps2.scrollTopButton.hide();
                    }
                } else if (dy < 0) {
                    if (!ActivityVillageMaps2.scrollTopButton.isShown() && layoutManager.findFirstVisibleItemPosition() > 20) {
                        ActivityVillageMaps2.scrollTopButton.show();
                    }
                }
            }
        });

        return rootView;

    }

}
