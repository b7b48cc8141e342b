/*
 * Shows the Builder_Base_Heros rows in a card grid and opens a card's link on tap. The stored rows
 * are read once up front and kept in both units and cachedUnits. A listener passed to UnitsLoader
 * then sets up the grid, merges the loaded list with that snapshot, reads the table back by
 * unit_date and attaches a new adapter. Taps look up units, which the listener replaces with the
 * re-read list.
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
import com.welreria.clashbaselayoutswithlink.R;
import com.welreria.clashbaselayoutswithlink.startup.GridAutoFitLayoutManager;
import com.welreria.clashbaselayoutswithlink.units.Units;
import com.welreria.clashbaselayoutswithlink.units.UnitsAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;

import java.util.List;

public class BuilderHeroesFragment extends Fragment {
	/**
	 * Shared by all instances because it is static. Each onCreateView overwrites it, and the
	 * listener uses the value current at call time.
	 */
	public static RecyclerView recyclerView;
	public static UnitsAdapter unitsAdapter;
	public static GridAutoFitLayoutManager layoutManager;
	 
	public ProgressBar progressBar ;
	public BuilderHeroesFragment() {
		 
	}
	public List<Units> units;
	public List<Units> cachedUnits;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tab1, container, false);
		recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		final TextView txt_retry_list = (TextView) view.findViewById(R.id.txt_retry_list);
		String criteria;

		String tablename = "Builder_Base_Heros";
		// Assigning criteria inside the argument gives it the value that the UnitsLoader call
		// needs, since Java requires it to be definitely assigned there.
		cachedUnits = ClashApplication.unitsDb.getUnitsList(tablename, criteria= " ORDER BY unit_date ASC");
		units = cachedUnits;

		// Grid item width in dp
		int spanCount =  (int) (getResources().getDimension(R.dimen.cardview_item_maps_grid_width) / getResources().getDisplayMetrics().density);

		// Converts the pixel dimension to dp and truncates it. For example, 140dp at density 2.0
		// gives 280 / 2 = 140. It is final for capture.
		final int finalSpanCount = spanCount;
		UnitsLoader.OnUnitsLoadedListener listener = new UnitsLoader.OnUnitsLoadedListener() {
			@Override
			public void onUnitsLoaded(List<Units> units) {

				layoutManager = new GridAutoFitLayoutManager(ClashApplication.appContext, finalSpanCount);

				recyclerView.setLayoutManager(layoutManager);
				recyclerView.setHasFixedSize(true);
				recyclerView.setItemViewCacheSize(20);
				recyclerView.setDrawingCacheEnabled(true);

				recyclerView.setItemAnimator(new DefaultItemAnimator());

				// If the result is null, the cached rows are kept and then merged with themselves.
				if (units != null)
					BuilderHeroesFragment.this.units = units;

				ClashApplication.unitsDb.insert_update_units_list(BuilderHeroesFragment.this.units, cachedUnits);
				// These literals must match tablename and criteria.
				BuilderHeroesFragment.this.units = ClashApplication.unitsDb
						.getUnitsList("Builder_Base_Heros", " ORDER BY unit_date ASC");

				// specify an adapter
				unitsAdapter = new UnitsAdapter(ClashApplication.appContext, BuilderHeroesFragment.this.units);
				recyclerView.setAdapter(unitsAdapter);

			}
		};
		new UnitsLoader(listener, progressBar, tablename, criteria);
		recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// After the callback, units is the adapter's list. Rows without a link do nothing.
				if (units.get(position).getUnit_link_site().length() > 0) {
					Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(units.get(position).getUnit_link_site()));
					startActivity(myIntent);
				}

			}

			@Override
			public void onItemLongClick(View view, int position) {

			}
		}));

		return view;
	}
}
