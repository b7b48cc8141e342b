/*
 * Fills a grid with Traps units, starting from the rows already stored in the units database. When
 * UnitsLoader reports back, the grid layout is configured and the fresh list is merged into the
 * database against the cached one. The list is then reloaded from the database and handed to a new
 * UnitsAdapter. A tap on a unit opens its link, if it has one, with ACTION_VIEW.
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

import com.welreria.clashbaselayoutswithlink.R;
import com.welreria.clashbaselayoutswithlink.startup.GridAutoFitLayoutManager;
import com.welreria.clashbaselayoutswithlink.units.Units;
import com.welreria.clashbaselayoutswithlink.units.UnitsAdapter;

import androidx.recyclerview.widget.DefaultItemAnimator;
import c.c.a.app.ClashApplication;
import c.c.a.data.UnitsLoader;
import app.touch.RecyclerTouchListener;

import java.util.List;

public class TrapsFragment extends Fragment
{
	/**
	 * Static, so every TrapsFragment shares these, and the most recently created view overwrites
	 * them.
	 */
	public static RecyclerView unitsRecyclerView;
	public static UnitsAdapter unitsAdapter;
	public List<Units> units;
	public List<Units> initialUnits;
	public ProgressBar progressBar;
	public static GridAutoFitLayoutManager gridLayoutManager;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.tab1, container, false);
		unitsRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
		// Pixels divided by density turn the dimension back into dp. For example, 360px at density
		// 3.0 gives 120, the value passed to the layout manager.
		final int columns = (int) (getResources().getDimension(R.dimen.cardview_item_maps_grid_width) / getResources().getDisplayMetrics().density);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
		final TextView retry_list = (TextView) rootView.findViewById(R.id.txt_retry_list);
		//get saved units from db
		initialUnits = ClashApplication.unitsDb.getUnitsList("Traps", " ORDER BY unit_date ASC");
		// The cached snapshot stays in initialUnits for the merge step. units points at it until
		// the loader delivers.
		units = initialUnits;


		UnitsLoader unitsLoader = new UnitsLoader(new UnitsLoader.OnUnitsLoadedListener() {
			@Override
			public void onUnitsLoaded(List<Units> unitsList) {
				gridLayoutManager = new GridAutoFitLayoutManager(ClashApplication.appContext, columns);
				unitsRecyclerView.setLayoutManager(gridLayoutManager);
				unitsRecyclerView.setHasFixedSize(true);
				unitsRecyclerView.setItemViewCacheSize(20);
				unitsRecyclerView.setDrawingCacheEnabled(true);
				unitsRecyclerView.setItemAnimator(new DefaultItemAnimator());

				// When the loader returns null, the cached list stands in and is merged with
				// itself.
				if (unitsList != null) {
					units = unitsList;
				}

				ClashApplication.unitsDb.insert_update_units_list(units, initialUnits);
				// After the merge, the list shown and clicked is the database copy, ordered by
				// unit_date ascending.
				units = ClashApplication.unitsDb.getUnitsList("Traps", " ORDER BY unit_date ASC");

				unitsAdapter = new UnitsAdapter(ClashApplication.appContext, units);
				unitsRecyclerView.setAdapter(unitsAdapter);
			}
		}, progressBar, "Traps", " ORDER BY unit_date ASC");

		unitsRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), unitsRecyclerView, new RecyclerTouchListener.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position)
			{
				// units is read when the tap happens, so the link must not be null. A link of
				// length zero is ignored.
				if (units.get(position).getUnit_link_site().length() > 0)
				{
					final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(units.get(position).getUnit_link_site()));
					startActivity(i);
				}
			}

			@Override
			public void onItemLongClick(View view, int position)
			{

			}
		}));

		return rootView;
	}
}
