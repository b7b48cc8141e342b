/*
 * Lists the units stored under the key "Builder_Base_Traps" in a grid and opens a unit's web link
 * when it is tapped. onCreateView reads the stored list, then hands a listener to a UnitsLoader.
 * When that listener runs, it configures the grid, merges the delivered list into the database and
 * binds an adapter to a fresh sorted read. The units field connects the listener and the tap
 * handler, which indexes it by position.
 */
package app.tabs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.touch.RecyclerTouchListener;
import c.c.a.app.ClashApplication;
import c.c.a.data.UnitsLoader;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.welreria.clashbaselayoutswithlink.R;
import com.welreria.clashbaselayoutswithlink.startup.GridAutoFitLayoutManager;
import com.welreria.clashbaselayoutswithlink.units.Units;
import com.welreria.clashbaselayoutswithlink.units.UnitsAdapter;

import java.util.List;

public class BuilderBaseTrapsFragment extends Fragment {
    public List<Units> units, cachedUnits;
    /**
     * Static, so every instance of this class shares these references and each onCreateView call
     * replaces them.
     */
    public static RecyclerView recyclerView;
    public static UnitsAdapter unitsAdapter;
    public static GridAutoFitLayoutManager layoutManager;
    public ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment adds the returned view to its container
        // itself.
        View inflate = layoutInflater.inflate(R.layout.tab1, viewGroup, false);

        recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) inflate.findViewById(R.id.progressBar);
        final TextView txt_retry_list = (TextView) inflate.findViewById(R.id.txt_retry_list);

        cachedUnits = ClashApplication.unitsDb.getUnitsList("Builder_Base_Traps", " ORDER BY unit_date ASC");
        units = cachedUnits;
        // Dividing pixels by density gives the dimension back in dp, truncated; for example, 320px
        // at density 2.0 yields 160.
        final int finalSpanCount = (int) (getResources().getDimension(R.dimen.cardview_item_maps_grid_width) /
                getResources().getDisplayMetrics().density);

        UnitsLoader.OnUnitsLoadedListener unitsListener = new UnitsLoader.OnUnitsLoadedListener() {
            @Override
            public void onUnitsLoaded(List<Units> unitsList) {
                // The grid gets its layout manager and adapter only here, once the listener fires.
                layoutManager = new GridAutoFitLayoutManager(ClashApplication.appContext, finalSpanCount);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setHasFixedSize(true);
                recyclerView.setItemViewCacheSize(20);
                recyclerView.setDrawingCacheEnabled(true);
                recyclerView.setItemAnimator(new DefaultItemAnimator());

                // On null, units still points to cachedUnits, so the merge receives the stored
                // list twice.
                if (unitsList != null)
                    units = unitsList;
                // merge the loaded units into the local database, then reload the sorted list
                ClashApplication.unitsDb.insert_update_units_list(units, cachedUnits);
                // Reading back after the merge binds the rows with the same unit_date ordering
                // clause as the first read.
                units = ClashApplication.unitsDb.getUnitsList("Builder_Base_Traps", " ORDER BY unit_date ASC");
                unitsAdapter = new UnitsAdapter(ClashApplication.appContext, units);
                recyclerView.setAdapter(unitsAdapter);
            };
        };
        new UnitsLoader(unitsListener, progressBar,"Builder_Base_Traps", " ORDER BY unit_date ASC");

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView,
                new RecyclerTouchListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // An empty link is ignored; before the listener runs, position indexes
                        // cachedUnits.
                        if (units.get(position).getUnit_link_site().length() > 0) {
                            Intent browse = new Intent(Intent.ACTION_VIEW , Uri.parse(units.get(position).getUnit_link_site()));
                            startActivity(browse);
                        }
                    }
                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                }));
        return inflate;
    }
}
