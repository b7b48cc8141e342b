/*
 * Shows the rows of the Army_Buildings table as a grid of cards, and a tap on a card opens that
 * card's link. onCreateView first reads the rows already stored, so taps have a list to index
 * right away. It then gives a listener to UnitsLoader. When that listener is called, it merges the
 * loaded list with the stored rows through insert_update_units_list, reads the table back in
 * unit_date order and installs an adapter over that result. The tap handler reads the units field
 * at tap time, so it uses whichever list the listener last stored.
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

/**
 * This fragment runs when the Army Buildings tab is
 * selected in the village tabs.
 */
public class ArmyBuildingsFragment extends Fragment {
	/**
	 * Static, so every instance of this class shares it. Each onCreateView call replaces it, and
	 * the listener reads whatever value it holds at the moment it fires.
	 */
	public static RecyclerView recyclerView;
	public static UnitsAdapter unitsAdapter;
	public static GridAutoFitLayoutManager layoutManager;

	public ProgressBar progressBar;

	public ArmyBuildingsFragment() {

	}

	public List<Units> units;
	/**
	 * Rows read before any loading. They are passed as the second argument to
	 * insert_update_units_list, next to the newly loaded list.
	 */
	public List<Units> cachedUnits;

	/**
	 * This method creates the view for the Fragment.
	 * 
	 * @param inflater
	 *            The LayoutInflater for the Fragment.
	 * @param container
	 *            The parent ViewGroup of the Fragment.
	 * @param savedInstanceState
	 *            The saved state of the Fragment.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tab1, container, false);
		recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		final TextView txt_retry_list = (TextView) view.findViewById(R.id.txt_retry_list);

		String criteria;

		String tablename;
		tablename = "Army_Buildings";
		// The listener's re-read repeats this table and ordering as literals, so change both
		// places together.
		criteria = " ORDER BY unit_date ASC";

		cachedUnits = ClashApplication.unitsDb.getUnitsList(tablename, criteria);
		units = cachedUnits;

		// Grid item width in dp
		int spanCount = (int) (getResources().getDimension(R.dimen.cardview_item_maps_grid_width) / getResources().getDisplayMetrics().density);

		// getDimension returns pixels, so dividing by density gives dp, and the cast truncates any
		// fraction. For example, a 160dp dimension on a density 2.0 screen gives 320 / 2 = 160.
		// The copy is final so the anonymous listener can capture it.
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

				// If the result is null, units stays as the cached list, and the merge below then
				// receives the cached list as both arguments.
				if (units != null)
					ArmyBuildingsFragment.this.units = units;

				ClashApplication.unitsDb.insert_update_units_list(ArmyBuildingsFragment.this.units, cachedUnits);
				// Reading the table back makes the adapter show the merged rows in unit_date
				// order, not in the order the loader returned.
				ArmyBuildingsFragment.this.units = ClashApplication.unitsDb.getUnitsList("Army_Buildings",
						" ORDER BY unit_date ASC");

				// specify an adapter
				unitsAdapter = new UnitsAdapter(ClashApplication.appContext, ArmyBuildingsFragment.this.units);
				recyclerView.setAdapter(unitsAdapter);

			}
		};
		new UnitsLoader(listener, progressBar, tablename, criteria);
		recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// After the callback, position indexes the same list the adapter was built from. A
				// row whose link is empty does nothing on tap.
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
