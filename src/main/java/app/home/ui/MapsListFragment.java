/*
 * Reads the favorite maps once, when the view is created, from the app-wide repository. That list
 * feeds both the adapter and the click handler, so positions in the grid index straight into it.
 * Favorites changed elsewhere appear only after the view is created again.
 */
package app.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import c.c.a.app.ClashApplication;
import app.touch.RecyclerTouchListener;
import app.ui.MapsAdapter;

import com.welreria.clashbaselayoutswithlink.R;
import com.welreria.clashbaselayoutswithlink.maps.Maps;
import com.welreria.clashbaselayoutswithlink.startup.ActivityVillageMaps2;
import com.welreria.clashbaselayoutswithlink.startup.Activity_map_details2;
import com.welreria.clashbaselayoutswithlink.startup.GridAutoFitLayoutManager;

import java.util.List;

/**
 * Grid of the favorite maps from the local database; tapping a card opens its detail screen with that Maps
 * object passed under "selected_map".
 */
public class MapsListFragment extends Fragment {

    public RecyclerView recyclerView;
    public MapsAdapter adapter;
    public GridAutoFitLayoutManager layoutManager;
    public List<Maps> maps;
    public MapsListFragment() {
        // Fragment must have a empty constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_item_two, container, false);
        // Sets the static mode flag on ActivityVillageMaps2 to 0 before MapsAdapter is built here.
        ActivityVillageMaps2.gridListMode=0;
        recyclerView = rootView.findViewById(R.id.recycler_view);

        maps=ClashApplication.mapsRepository.getFavoriteMaps();
        // Converts the card width from pixels to dp and passes it to GridAutoFitLayoutManager. For
        // example, 320 px at density 2 gives 160.
        int noOfColumns = (int) (getResources().getDimension(R.dimen.cardview_item_maps_grid_width) / getResources().getDisplayMetrics().density);
        layoutManager = new GridAutoFitLayoutManager(ClashApplication.appContext, noOfColumns);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views ready, so scrolling back does not rebind them.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new MapsAdapter(ClashApplication.appContext, maps,layoutManager);
        recyclerView.setAdapter(adapter);


        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent i=new Intent(getActivity(),Activity_map_details2.class);
                // The position indexes the list read at creation, which is the same list the
                // adapter was given.
                i.putExtra("selected_map",maps.get(position));
                startActivity(i);
                // Must follow startActivity so that these animations apply to that transition.
                getActivity().overridePendingTransition(R.anim.zoom_in, R.anim.fade_out );
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        return rootView;
    }




}
