/*
 * Clears the "new" flag on every map id cached for one category and lowers the matching badge
 * counter. doInBackground runs on an AsyncTask worker thread. It reassigns the shared writable
 * handle on ClashApplication, sets is_new to 0 on each Maps row whose mapid is in that category's
 * id list in MapCacheState, and subtracts the list's size from villageNewCount or builderNewCount.
 * onPostExecute then runs on the main thread, where it persists villageNewCount and empties the
 * list, so the list must hold the same ids between the two steps.
 */
package app.maps.database;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import c.c.a.app.ClashApplication;
import app.maps.state.MapCacheState;

public class IsNewResetTask extends AsyncTask {
	/**
	 * Compared case-sensitively with "War", "Trophy", "Farming", "Hybrid", "Funny" and
	 * "builderbase"; any other value updates no rows and changes no counter.
	 */
	public String category;

	public IsNewResetTask(Context context, String category) {
		this.category = category;
	}

	@Override
	public Object doInBackground(Object[] objects) {
		// The handle is fetched again here because MapsUpdateTask assigns the same static field,
		// and this task does not rely on an earlier value still being open.
		ClashApplication.mapsSqliteDb = ClashApplication.mapsDbHelper.getWritableDatabase();

		if (category.equals("War")) {
			// One UPDATE per cached id. An id with no matching row changes nothing in the table
			// but still counts in the subtraction after the loop; with 3 ids in warMapIds and
			// villageNewCount 5, the counter becomes 2.
			for (int i = 0; i < MapCacheState.warMapIds.size(); i++) {
				ContentValues values = new ContentValues();
				values.put("is_new", 0);
				ClashApplication.mapsSqliteDb.update("Maps", values, "mapid= ?",
						new String[]{String.valueOf(MapCacheState.warMapIds.get(i))});
				Log.e("update is_new zero id: ", MapCacheState.warMapIds.get(i) + "");

			}
			// The counter drops by the list size, not by the number of rows actually updated.
			MapCacheState.villageNewCount -= MapCacheState.warMapIds.size();
		}
		if (category.equals("Trophy")) {
			for (int i = 0; i < MapCacheState.trophyMapIds.size(); i++) {
				ContentValues values = new ContentValues();
				values.put("is_new", 0);
				ClashApplication.mapsSqliteDb.update("Maps", values, "mapid= ?",
						new String[]{String.valueOf(MapCacheState.trophyMapIds.get(i))});
				Log.e("update is_new zero id: ", MapCacheState.trophyMapIds.get(i) + "");

			}
			MapCacheState.villageNewCount -= MapCacheState.trophyMapIds.size();
		}
		if (category.equals("Farming")) {
			for (int i = 0; i < MapCacheState.farmingMapIds.size(); i++) {
				ContentValues values = new ContentValues();
				values.put("is_new", 0);
				ClashApplication.mapsSqliteDb.update("Maps", values, "mapid= ?",
						new String[]{String.valueOf(MapCacheState.farmingMapIds.get(i))});
				Log.e("update is_new zero id: ", MapCacheState.farmingMapIds.get(i) + "");

			}
			MapCacheState.villageNewCount -= MapCacheState.farmingMapIds.size();
		}
		if (category.equals("Hybrid")) {
			for (int i = 0; i < MapCacheState.hybridMapIds.size(); i++) {
				ContentValues values = new ContentValues();
				values.put("is_new", 0);
				ClashApplication.mapsSqliteDb.update("Maps", values, "mapid= ?",
						new String[]{String.valueOf(MapCacheState.hybridMapIds.get(i))});
				Log.e("update is_new zero id: ", MapCacheState.hybridMapIds.get(i) + "");

			}
			MapCacheState.villageNewCount -= MapCacheState.hybridMapIds.size();
		}
		if (category.equals("Funny")) {
			for (int i = 0; i < MapCacheState.funnyMapIds.size(); i++) {
				ContentValues values = new ContentValues();
				values.put("is_new", 0);
				ClashApplication.mapsSqliteDb.update("Maps", values, "mapid= ?",
						new String[]{String.valueOf(MapCacheState.funnyMapIds.get(i))});
				Log.e("update is_new zero id: ", MapCacheState.funnyMapIds.get(i) + "");

			}
			MapCacheState.villageNewCount -= MapCacheState.funnyMapIds.size();
		}

		// Builder-base ids lower builderNewCount; every other category lowers the village counter.
		if (category.equals("builderbase")) {
			for (int i = 0; i < MapCacheState.builderMapIds.size(); i++) {
				ContentValues values = new ContentValues();
				values.put("is_new", 0);
				ClashApplication.mapsSqliteDb.update("Maps", values, "mapid= ?",
						new String[]{String.valueOf(MapCacheState.builderMapIds.get(i))});
				Log.e(" is_new zero builder: ", MapCacheState.builderMapIds.get(i) + "");
			}
			MapCacheState.builderNewCount -= MapCacheState.builderMapIds.size();

		}

		return "y";
	}

	@Override
	public void onPostExecute(Object o) {
		// Runs for every category, so the village count is written even when only builderNewCount
		// changed.
		ClashApplication.prefsEditor.putInt(MapCacheState.mapsVillageBudgeCountKey, MapCacheState.villageNewCount);
		ClashApplication.prefsEditor.commit();
		// The lists are emptied only here, after doInBackground has read their sizes; emptying
		// them earlier would make the subtraction use 0.
		if (category.equals("War")) {
			MapCacheState.warMapIds.clear();
		}
		if (category.equals("Trophy")) MapCacheState.trophyMapIds.clear();

		if (category.equals("Farming")) MapCacheState.farmingMapIds.clear();

		if (category.equals("Hybrid")) MapCacheState.hybridMapIds.clear();

		if (category.equals("Funny")) MapCacheState.funnyMapIds.clear();

		if (category.equals("builderbase")) {
			MapCacheState.builderMapIds.clear();
		}
		super.onPostExecute(o);
	}
}
