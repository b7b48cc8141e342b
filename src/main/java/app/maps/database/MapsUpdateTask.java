/*
 * Merges a freshly received list of maps into the Maps table and recomputes the new-map badge
 * count for either the village or the builder-base section. doInBackground zeroes the chosen
 * counter in MapCacheState, then for each map either updates the existing row or inserts a new
 * one, counting the maps flagged new. onPostExecute runs on the main thread: it sets the
 * first-receive preferences, shows the count on the optional badge view and persists it.
 * existingMaps holds the rows already stored, and lookup checks it to pick the update or insert
 * branch for each map.
 */
package app.maps.database;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import c.c.a.app.ClashApplication;
import app.maps.state.MapCacheState;

import com.welreria.clashbaselayoutswithlink.maps.Maps;

import java.text.ParseException;
import java.util.List;

public class MapsUpdateTask extends AsyncTask {

	public MapsRepository lookup;
	public List<Maps> existingMaps;
	public List<Maps> maps;
	public TextView countView;
	/**
	 * Selects the counter, the preference keys and the badge section. The shorter constructor
	 * never assigns it, so tasks built with that constructor always take the village path.
	 */
	public boolean isBuilderBase = false;

	public MapsUpdateTask(Context context, List<Maps> maps, List<Maps> existingMaps, MapsDatabaseHelper myDb, MapsRepository lookup, boolean isBuilderBase) {
		this.maps = maps;
		this.existingMaps = existingMaps;
		this.lookup = lookup;
	}
	public MapsUpdateTask(TextView countView , Context context, List<Maps> maps, List<Maps> existingMaps, MapsDatabaseHelper myDb, MapsRepository lookup, boolean hasNoMaps, boolean isBuilderBase) {
		this.maps = maps;
		this.existingMaps = existingMaps;
		this.lookup = lookup;
		this.countView = countView;
		this.isBuilderBase = isBuilderBase;
	}

	@Override
	public Object doInBackground(Object[] objects) {
		// Reopens the shared writable handle on ClashApplication.mapsSqliteDb before any write.
		// IsNewResetTask assigns the same field.
		ClashApplication.mapsSqliteDb = ClashApplication.mapsDbHelper.getWritableDatabase();

		if (!isBuilderBase) {
			// Counting restarts at zero on each run, so the result is the number of new maps in
			// this list, not an addition to an earlier total.
			MapCacheState.villageNewCount = 0;
		} else
			MapCacheState.builderNewCount = 0;

		// An empty list writes no rows, leaves the counter at zero and sets no first-receive
		// flags.
		if (maps.size() > 0) {
			boolean  isNewDatabool = false;
			int isNewData = 0;
			for (int i = 0; i < maps.size(); i++) {
				try {
					// a map dated after the stored reference date counts as new
					isNewDatabool = ClashApplication.elapsedUnits(ClashApplication.dateFormat.parse(maps.get(i).getMap_date()), ClashApplication.dateFormat.parse(ClashApplication.prefs.getString(MapCacheState.townhallChangedDateKey, "2019"))) < 0;

					if (isNewDatabool) {
						isNewData = 1;
					}else {
						isNewData = 0;
					} }
				catch (ParseException e) {
					e.printStackTrace();
				}
				// is_new is deliberately left out at this point, so the update branch keeps
				// whatever flag the stored row already has.
				ContentValues values = new ContentValues();
				values.put("mapid", maps.get(i).getId());
				values.put("map_link", maps.get(i).getMap_link());
				values.put("map_copy_link", maps.get(i).getMap_copy_link());
				values.put("map_tags", maps.get(i).getMap_tags());
				values.put("map_by", maps.get(i).getMap_by());
				values.put("map_by_link", maps.get(i).getMap_by_link());
				values.put("map_user_wins", maps.get(i).getMap_user_wins());
				values.put("map_user_losts", maps.get(i).getMap_user_losts());
				values.put("map_votes", maps.get(i).getMap_votes());
				values.put("map_downloads", maps.get(i).getMap_downloads());
				values.put("map_date", maps.get(i).getMap_date());
				values.put("map_viewers", maps.get(i).getMap_viewers());
				values.put("map_townhall", maps.get(i).getMap_townhall());
				values.put("map_layout", maps.get(i).getMap_layout());

				// For a map already stored, the stored is_new decides whether it counts, whatever
				// its date. A row flagged 1 adds one to the counter even when its date is older
				// than the reference date.
				if (lookup.containsMapId(maps.get(i).getId(), existingMaps)) {
					int is_new = lookup.findMapById(maps.get(i).getId(), existingMaps).getIs_new();
					if (is_new == 1) {
						if (!isBuilderBase) {
							MapCacheState.villageNewCount++;
							Log.e("update is new village :", maps.get(i).getId() + "is :  " + is_new);
						} else {
							MapCacheState.builderNewCount++;
							Log.e("update is new builder :", maps.get(i).getId() + "is :  " + is_new);
						}
					}
					ClashApplication.mapsSqliteDb.update("Maps" ,values,"mapid= ?",new String[]{ String.valueOf(maps.get(i).getId())});
				} else {
					// Only inserted rows take the date-derived flag. A first-seen map dated after
					// the reference date is stored with is_new 1 and adds 1 to the counter.
					values.put("is_new", isNewData);
					ClashApplication.mapsSqliteDb.insert("Maps", null, values);
					if (isNewData == 1){
						if (!isBuilderBase){
							MapCacheState.villageNewCount++;
						}else
							MapCacheState.builderNewCount++;
					}

				}
			}

			return "y";
		}
		return "y";
	}

	@Override
	public void onPostExecute(Object o) {
		// The first-receive flags are set only when at least one map arrived. For the village
		// section they cover the village list and each of the five category keys.
		if (!isBuilderBase){
			if (maps.size()>0) {
				ClashApplication.prefsEditor.putBoolean(MapCacheState.villageMapsFirstReceiveKey, true);
				ClashApplication.prefsEditor.putBoolean(MapCacheState.warFirstReceiveKey, true);
				ClashApplication.prefsEditor.putBoolean(MapCacheState.trophyFirstReceiveKey, true);
				ClashApplication.prefsEditor.putBoolean(MapCacheState.farmingFirstReceiveKey, true);
				ClashApplication.prefsEditor.putBoolean(MapCacheState.hybridFirstReceiveKey, true);
				ClashApplication.prefsEditor.putBoolean(MapCacheState.funnyFirstReceiveKey, true);
				ClashApplication.prefsEditor.commit();
			}}else if (isBuilderBase){
						if (maps.size()>0){
							ClashApplication.prefsEditor.putBoolean(MapCacheState.builderbaseMapsFirstReceiveKey, true);
							ClashApplication.prefsEditor.commit();
				}
		}
		// The badge is made visible and filled only when the count is above zero; at zero its
		// visibility is left as it was.
		if (countView != null) {
			if (!isBuilderBase) {
				if (MapCacheState.villageNewCount > 0) {
					countView.setVisibility(View.VISIBLE);
					countView.setText(MapCacheState.villageNewCount + "");
				}
			} else {
				if (MapCacheState.builderNewCount > 0) {
					countView.setVisibility(View.VISIBLE);
					countView.setText(MapCacheState.builderNewCount + "");
				}
			}
		}
		// Each section writes its count under its own key, so the village and builder badges stay
		// separate.
		if (!isBuilderBase){
			ClashApplication.prefsEditor.putInt(MapCacheState.mapsVillageBudgeCountKey,MapCacheState.villageNewCount);

		}else{
			ClashApplication.prefsEditor.putInt(MapCacheState.mapsBuilderBudgeCountKey,MapCacheState.builderNewCount);

		}

		ClashApplication.prefsEditor.commit();

		super.onPostExecute(o);
	}
}
