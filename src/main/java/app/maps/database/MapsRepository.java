/*
 * Moves map records between the shared Maps table and Maps objects, using the application-wide
 * handle ClashApplication.mapsSqliteDb. Reads select rows by favorite flag or by townhall level,
 * optionally filtered by layout and followed by a caller-supplied ORDER BY. While reading,
 * getMapsByTownhall can also collect the ids of new maps per layout into MapCacheState lists. The
 * two save methods merge a freshly received list against maps already stored: known mapids are
 * updated and unknown ones are inserted with a computed is_new flag. They also add to a new-map
 * counter in MapCacheState and persist it to preferences. hasNoMaps reuses whatever handle was
 * last assigned, so another method here must have opened the database before it runs.
 */
package app.maps.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.widget.TextView;

import c.c.a.app.ClashApplication;
import app.maps.state.MapCacheState;
import com.welreria.clashbaselayoutswithlink.maps.Maps;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Every method reassigns the shared ClashApplication.mapsSqliteDb handle from mapsDbHelper. dbHelper
 * is only passed on to MapsUpdateTask.
 */
public class MapsRepository {
    public MapsDatabaseHelper dbHelper;
    public Context context;

    public MapsRepository(Context context) {
        // This builds a second helper instance on the same database file. The query and save
        // methods use ClashApplication.mapsDbHelper instead.
        this.dbHelper = new MapsDatabaseHelper(context);
        this.context = context;
    }

    /**
     * Compares against getId(), the map's own id, not the local row id. It returns at the first
     * match, and an empty list gives false. The save loops call this once per received map, so
     * cost grows with the product of both list sizes.
     */
    public Boolean containsMapId(int mapId, List<Maps> mapList) {
        for (int i = 0; i < mapList.size(); i++) {
            if (mapList.get(i).getId() == mapId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns every row whose favorite column equals 1, in whatever order SQLite yields without an
     * ORDER BY. The result is an empty list when there are none.
     */
    public ArrayList<Maps> getFavoriteMaps() {
        ClashApplication.mapsSqliteDb = ClashApplication.mapsDbHelper.getReadableDatabase();
        ArrayList<Maps> favoriteMaps = new ArrayList<>();
        Cursor cursor = ClashApplication.mapsSqliteDb.rawQuery("SELECT * FROM Maps WHERE favorite = 1", null);
        // On an empty result moveToFirst returns false, so the loop body never runs and the empty
        // list is returned.
        if (cursor.moveToFirst()) {
            do {
                Maps mapModel = new Maps();
                // The local row id is stored as id_db, while the mapid column becomes the model's
                // id. Columns are looked up by name, so they must match the schema strings.
                mapModel.setId_db(cursor.getInt(cursor.getColumnIndex("id")));
                mapModel.setId(cursor.getInt(cursor.getColumnIndex("mapid")));
                mapModel.setLike(cursor.getInt(cursor.getColumnIndex("like")));
                mapModel.setFavorite(cursor.getInt(cursor.getColumnIndex("favorite")));
                mapModel.setIs_new(cursor.getInt(cursor.getColumnIndex("is_new")));
                mapModel.setIs_viewed(cursor.getInt(cursor.getColumnIndex("is_viewed")));
                mapModel.setIs_downloaded(cursor.getInt(cursor.getColumnIndex("is_downloaded")));
                mapModel.setMap_link(cursor.getString(cursor.getColumnIndex("map_link")));
                mapModel.setMap_copy_link(cursor.getString(cursor.getColumnIndex("map_copy_link")));
                mapModel.setMap_tags(cursor.getString(cursor.getColumnIndex("map_tags")));
                mapModel.setMap_by(cursor.getString(cursor.getColumnIndex("map_by")));
                mapModel.setMap_by_link(cursor.getString(cursor.getColumnIndex("map_by_link")));
                mapModel.setMap_votes(cursor.getInt(cursor.getColumnIndex("map_votes")));
                mapModel.setMap_user_wins(cursor.getInt(cursor.getColumnIndex("map_user_wins")));
                mapModel.setMap_user_losts(cursor.getInt(cursor.getColumnIndex("map_user_losts")));
                mapModel.setMap_downloads(cursor.getInt(cursor.getColumnIndex("map_downloads")));
                mapModel.setMap_date(cursor.getString(cursor.getColumnIndex("map_date")));
                mapModel.setMap_viewers(cursor.getInt(cursor.getColumnIndex("map_viewers")));
                mapModel.setMap_townhall(cursor.getInt(cursor.getColumnIndex("map_townhall")));
                mapModel.setMap_layout(cursor.getString(cursor.getColumnIndex("map_layout")));
                favoriteMaps.add(mapModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return favoriteMaps;
    }


    /**
     * orderBy is appended directly after the townhall number, so it must begin with a space. For
     * example, townhall 12, pLayout "War" and MapCacheState.orderByDateDesc give " SELECT * FROM
     * Maps WHERE map_layout LIKE ? AND map_townhall =12 ORDER BY map_date DESC". pLayout is bound
     * as a LIKE pattern. Without wildcards it matches the whole layout value, ignoring ASCII case.
     * A null pLayout returns all layouts for that level, including builderbase.
     */
    public ArrayList<Maps> getMapsByTownhall(int townhall, String pLayout, String orderBy, boolean ischeckingNew) {
        String sql;
        String[] selectionArgs;
        if (pLayout != null) {
            sql = " SELECT * FROM Maps WHERE map_layout LIKE ? AND map_townhall =" + townhall + orderBy;
            selectionArgs = new String[]{pLayout};
        } else {
            sql = " SELECT * FROM Maps WHERE map_townhall =" + townhall + orderBy;
            selectionArgs = null;
        }

        ClashApplication.mapsSqliteDb = ClashApplication.mapsDbHelper.getReadableDatabase();
        ArrayList<Maps> maps = new ArrayList<>();
        Cursor cursor = ClashApplication.mapsSqliteDb.rawQuery(sql, selectionArgs);
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                Maps mapModel = new Maps();
                mapModel.setId_db(cursor.getInt(cursor.getColumnIndex("id")));
                mapModel.setId(cursor.getInt(cursor.getColumnIndex("mapid")));
                mapModel.setLike(cursor.getInt(cursor.getColumnIndex("like")));
                mapModel.setFavorite(cursor.getInt(cursor.getColumnIndex("favorite")));
                mapModel.setIs_new(cursor.getInt(cursor.getColumnIndex("is_new")));
                mapModel.setIs_viewed(cursor.getInt(cursor.getColumnIndex("is_viewed")));
                mapModel.setIs_downloaded(cursor.getInt(cursor.getColumnIndex("is_downloaded")));
                mapModel.setMap_link(cursor.getString(cursor.getColumnIndex("map_link")));
                mapModel.setMap_copy_link(cursor.getString(cursor.getColumnIndex("map_copy_link")));
                mapModel.setMap_tags(cursor.getString(cursor.getColumnIndex("map_tags")));
                mapModel.setMap_by(cursor.getString(cursor.getColumnIndex("map_by")));
                mapModel.setMap_by_link(cursor.getString(cursor.getColumnIndex("map_by_link")));
                mapModel.setMap_user_wins(cursor.getInt(cursor.getColumnIndex("map_user_wins")));
                mapModel.setMap_user_losts(cursor.getInt(cursor.getColumnIndex("map_user_losts")));
                mapModel.setMap_votes(cursor.getInt(cursor.getColumnIndex("map_votes")));
                mapModel.setMap_downloads(cursor.getInt(cursor.getColumnIndex("map_downloads")));
                mapModel.setMap_date(cursor.getString(cursor.getColumnIndex("map_date")));
                mapModel.setMap_viewers(cursor.getInt(cursor.getColumnIndex("map_viewers")));
                mapModel.setMap_townhall(cursor.getInt(cursor.getColumnIndex("map_townhall")));
                mapModel.setMap_layout(cursor.getString(cursor.getColumnIndex("map_layout")));
                // Only when ischeckingNew is set and the row's is_new is 1 is its id recorded, in
                // the list whose layout name matches exactly. Unlike the LIKE query, equals here
                // is case-sensitive, and a layout outside these six is not recorded. The lists are
                // only appended to here, so repeated calls add the same ids again.
                if (mapModel.getIs_new() == 1 && ischeckingNew) {
                    if (mapModel.getMap_layout().equals("War")) {
                        MapCacheState.warMapIds.add(mapModel.getId());
                    }
                    if (mapModel.getMap_layout().equals("Trophy")) {
                        MapCacheState.trophyMapIds.add(mapModel.getId());
                    }
                    if (mapModel.getMap_layout().equals("Farming")) {
                        MapCacheState.farmingMapIds.add(mapModel.getId());
                    }
                    if (mapModel.getMap_layout().equals("Hybrid")) {
                        MapCacheState.hybridMapIds.add(mapModel.getId());
                    }
                    if (mapModel.getMap_layout().equals("Funny")) {
                        MapCacheState.funnyMapIds.add(mapModel.getId());
                    }
                    if (mapModel.getMap_layout().equals("builderbase")) {
                        MapCacheState.builderMapIds.add(mapModel.getId());
                    }
                }
                maps.add(mapModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return maps;
    }


    /**
     * Picks one of three task setups: village maps with no count view, village maps with a count
     * view and flag false, or builder base with flag true. hasNoMaps runs synchronously on the
     * calling thread before the task starts. The village check excludes builderbase rows, and the
     * builder check matches the "builderbase" layout, each at the level stored in MapCacheState.
     */
    public void refreshMapsView(TextView countView, List<Maps> activityMaplist, List<Maps> databaseMapslist, boolean isBuilderbaseLayout) {
        if (!isBuilderbaseLayout) {
            if (countView == null)
                new MapsUpdateTask(context, activityMaplist, databaseMapslist, dbHelper, this, hasNoMaps(MapCacheState.villageTownhallLevel, null)).execute();
            else
                new MapsUpdateTask(countView, context, activityMaplist, databaseMapslist, dbHelper, this, hasNoMaps(MapCacheState.villageTownhallLevel, null), false).execute();
        } else {
            new MapsUpdateTask(countView, context, activityMaplist, databaseMapslist, dbHelper, this, hasNoMaps(MapCacheState.builderTownhallLevel, "builderbase"), true).execute();
        }
    }

    /**
     * Overwrites every column except the row id with the model's values, including user state such
     * as favorite and like. The WHERE clause is built from the numeric mapid, so every row with
     * that mapid changes. If no row matches, nothing is inserted.
     */
    public void updateMap(Maps mapsi) {
        ClashApplication.mapsSqliteDb = ClashApplication.mapsDbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("mapid", mapsi.getId());
        cv.put("like", mapsi.getLike());
        cv.put("favorite", mapsi.getFavorite());
        cv.put("is_new", mapsi.getIs_new());
        cv.put("is_viewed", mapsi.getIs_viewed());
        cv.put("is_downloaded", mapsi.getIs_downloaded());
        cv.put("map_copy_link", mapsi.getMap_copy_link());
        cv.put("map_link", mapsi.getMap_link());
        cv.put("map_tags", mapsi.getMap_tags());
        cv.put("map_by", mapsi.getMap_by());
        cv.put("map_by_link", mapsi.getMap_by_link());
        cv.put("map_user_wins", mapsi.getMap_user_wins());
        cv.put("map_user_losts", mapsi.getMap_user_losts());
        cv.put("map_votes", mapsi.getMap_votes());
        cv.put("map_downloads", mapsi.getMap_downloads());
        cv.put("map_date", mapsi.getMap_date());
        cv.put("map_viewers", mapsi.getMap_viewers());
        cv.put("map_townhall", mapsi.getMap_townhall());
        cv.put("map_layout", mapsi.getMap_layout());


        StringBuilder sqlWhereClause = new StringBuilder("mapid=").append(mapsi.getId());
        ClashApplication.mapsSqliteDb.update("Maps", cv, sqlWhereClause.toString(), null
        );
    }

    public void removeMapsByLayout(String layout) {
        // Starts an IsNewResetTask for the layout and returns without waiting for it.
        new IsNewResetTask(context, layout).execute();
    }

    /**
     * Builder base counterpart of saveMapsByLayout. It merges mapList into the table using
     * previousMaps to tell updates from inserts, and accumulates MapCacheState.builderNewCount.
     */
    public void saveMaps(List<Maps> mapList, List<Maps> previousMaps) {


        ClashApplication.mapsSqliteDb = ClashApplication.mapsDbHelper.getWritableDatabase();
        /*
         * Known maps are updated, unknown ones are inserted; maps flagged as new
         * are counted for the builder base badge.
         */

        boolean addNewLine = false;
        // isNew is set only inside the try block. If a date fails to parse, the map keeps the
        // value left by the previous map, or 0 for the first one.
        int isNew = 0;
        for (int i = 0; i < mapList.size(); i++) {

            try {
                // A map counts as new only when ClashApplication.elapsedUnits, given the map's
                // date and the stored townhall-change date, returns a negative value. If that
                // preference is missing, the string "2019" is parsed with the same dateFormat, and
                // any ParseException skips the flag update for this map.
                addNewLine = ClashApplication.elapsedUnits(ClashApplication.dateFormat.parse(mapList.get(i).getMap_date()), ClashApplication.dateFormat.parse(ClashApplication.prefs.getString(MapCacheState.townhallChangedDateKey, "2019")))
                        < 0L;

                if (addNewLine) {
                    // Even a recent map is marked new only while builderLayoutFlag equals
                    // builderTownhallLevel.
                    if (MapCacheState.builderLayoutFlag == MapCacheState.builderTownhallLevel) {
                        isNew = 1;
                    } else {
                        isNew = 0;
                    }
                } else {
                    isNew = 0;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Only server-provided columns go into cv, so an update leaves favorite, like,
            // is_viewed, is_downloaded and the stored is_new untouched. An insert leaves those
            // same columns null.
            ContentValues cv = new ContentValues();
            cv.put("mapid", mapList.get(i).getId());
            cv.put("map_link", mapList.get(i).getMap_link());
            cv.put("map_copy_link", mapList.get(i).getMap_copy_link());
            cv.put("map_tags", mapList.get(i).getMap_tags());
            cv.put("map_by", mapList.get(i).getMap_by());
            cv.put("map_by_link", mapList.get(i).getMap_by_link());
            cv.put("map_user_wins", mapList.get(i).getMap_user_wins());
            cv.put("map_user_losts", mapList.get(i).getMap_user_losts());
            cv.put("map_votes", mapList.get(i).getMap_votes());
            cv.put("map_downloads", mapList.get(i).getMap_downloads());
            cv.put("map_date", mapList.get(i).getMap_date());
            cv.put("map_viewers", mapList.get(i).getMap_viewers());
            cv.put("map_townhall", mapList.get(i).getMap_townhall());
            cv.put("map_layout", mapList.get(i).getMap_layout());

            if (containsMapId(mapList.get(i).getId(), previousMaps)) {

                // findMapById cannot return null here, because containsMapId just found the same
                // id in the same list. Previously new maps are counted again on every save.
                if (findMapById(mapList.get(i).getId(), previousMaps).getIs_new() == 1) {
                    // The counter is a static that is only incremented here, so it keeps growing
                    // across calls unless it is reset elsewhere.
                    MapCacheState.builderNewCount++;
                }
                ClashApplication.mapsSqliteDb.update("Maps", cv, "mapid= ?", new String[]{String.valueOf(mapList.get(i).getId())});

            } else {
                // is_new is written only on insert. Once a row exists, later saves never change
                // its flag.
                cv.put("is_new", isNew);
                ClashApplication.mapsSqliteDb.insert("Maps", null, cv);

                if (isNew == 1) {
                    MapCacheState.builderNewCount++;
                }
            }
        }

        // commit writes synchronously, so the badge count is stored before this method returns.
        ClashApplication.prefsEditor.putInt(MapCacheState.mapsBuilderBudgeCountKey, MapCacheState.builderNewCount);
        ClashApplication.prefsEditor.commit();
    }

    /**
     * Stores village maps: known maps are updated, unknown ones are inserted,
     * maps flagged as new are counted for the village badge.
     *
     * @param previousMaps maps already stored, used to tell updates from inserts
     */
    public void saveMapsByLayout(List<Maps> mapList, List<Maps> previousMaps, String layout) {
        // Same merge as saveMaps, except the new-map test compares villageLayoutFlag with
        // villageTownhallLevel and the count goes to villageNewCount.
        ClashApplication.mapsSqliteDb = ClashApplication.mapsDbHelper.getWritableDatabase();
        boolean addNewLine = false;
        int isNew = 0;
        for (int i = 0; i < mapList.size(); i++) {

            // As in saveMaps, a ParseException leaves isNew at the previous map's value.
            try {
                addNewLine = ClashApplication.elapsedUnits(ClashApplication.dateFormat.parse(mapList.get(i).getMap_date()), ClashApplication.dateFormat.parse(ClashApplication.prefs.getString(MapCacheState.townhallChangedDateKey, "2019")))
                        < 0L;

                if (addNewLine) {
                    if (MapCacheState.villageLayoutFlag == MapCacheState.villageTownhallLevel) {
                        isNew = 1;
                    } else {
                        isNew = 0;
                    }
                } else {
                    isNew = 0;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            ContentValues cv = new ContentValues();
            cv.put("mapid", mapList.get(i).getId());
            cv.put("map_link", mapList.get(i).getMap_link());
            cv.put("map_copy_link", mapList.get(i).getMap_copy_link());
            cv.put("map_tags", mapList.get(i).getMap_tags());
            cv.put("map_by", mapList.get(i).getMap_by());
            cv.put("map_by_link", mapList.get(i).getMap_by_link());
            cv.put("map_user_wins", mapList.get(i).getMap_user_wins());
            cv.put("map_user_losts", mapList.get(i).getMap_user_losts());
            cv.put("map_votes", mapList.get(i).getMap_votes());
            cv.put("map_downloads", mapList.get(i).getMap_downloads());
            cv.put("map_date", mapList.get(i).getMap_date());
            cv.put("map_viewers", mapList.get(i).getMap_viewers());
            cv.put("map_townhall", mapList.get(i).getMap_townhall());
            cv.put("map_layout", mapList.get(i).getMap_layout());

            if (containsMapId(mapList.get(i).getId(), previousMaps)) {

                if (findMapById(mapList.get(i).getId(), previousMaps).getIs_new() == 1) {
                    MapCacheState.villageNewCount++;
                }
                ClashApplication.mapsSqliteDb.update("Maps", cv, "mapid= ?",
                        new String[]{String.valueOf(mapList.get(i).getId())});

            } else {
                cv.put("is_new", isNew);
                ClashApplication.mapsSqliteDb.insert("Maps", null, cv);

                if (isNew == 1) {
                    MapCacheState.villageNewCount++;
                }
            }

        }
        // Records that the given layout has been received at least once. The match is
        // case-sensitive, so "builderbase" or an unknown layout sets no flag. The village count
        // below is written in every case.
        if (layout.equals("War")) {
            ClashApplication.prefsEditor.putBoolean(MapCacheState.warFirstReceiveKey, true);
            ClashApplication.prefsEditor.commit();
        }

        if (layout.equals("Trophy")) {
            ClashApplication.prefsEditor.putBoolean(MapCacheState.trophyFirstReceiveKey, true);
            ClashApplication.prefsEditor.commit();
        }
        if (layout.equals("Farming")) {
            ClashApplication.prefsEditor.putBoolean(MapCacheState.farmingFirstReceiveKey, true);
            ClashApplication.prefsEditor.commit();
        }
        if (layout.equals("Hybrid")) {
            ClashApplication.prefsEditor.putBoolean(MapCacheState.hybridFirstReceiveKey, true);
            ClashApplication.prefsEditor.commit();
        }
        if (layout.equals("Funny")) {
            ClashApplication.prefsEditor.putBoolean(MapCacheState.funnyFirstReceiveKey, true);
            ClashApplication.prefsEditor.commit();
        }

        // Stores the accumulated village counter under the village badge key, again with a
        // synchronous commit.
        ClashApplication.prefsEditor.putInt(MapCacheState.mapsVillageBudgeCountKey, MapCacheState.villageNewCount);
        ClashApplication.prefsEditor.commit();
    }

    /**
     * Uses whichever database handle mapsSqliteDb last held. Returns true when no row matches. With a
     * null layout, rows whose layout is LIKE 'builderbase' are excluded, which SQLite matches
     * case-insensitively for ASCII.
     */
    public boolean hasNoMaps(int townhall, String layout) {
        // Select All Query
        String selectQuery;
        String[] selectionArgs;
        if (layout == null) {
            // The numeric townhall is concatenated directly into the SQL, while the layout pattern
            // in the other branch is bound as an argument.
            selectQuery = " SELECT * FROM Maps WHERE map_townhall =" + townhall + " AND map_layout NOT LIKE 'builderbase'";
            selectionArgs = null;
        } else {
            selectQuery = " SELECT * FROM Maps WHERE map_layout LIKE ? AND map_townhall =" + townhall;
            selectionArgs = new String[]{layout};
        }

        List<Maps> mapList = new ArrayList<Maps>();
        // Needs mapsSqliteDb to be non-null, which holds only after one of the other query or save
        // methods has run.
        Cursor cursor = ClashApplication.mapsSqliteDb.rawQuery(selectQuery, selectionArgs);
        // Only the row count matters, so the cursor is closed before deciding. A zero count yields
        // true.
        int count = cursor.getCount();
        cursor.close();
        if (count > 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Linear search by the map's own id, returning the first match or null when none exists.
     * Callers that skip a prior containsMapId check must handle null.
     */
    public Maps findMapById(int id, List<Maps> mapList) {
        for (int i = 0; i < mapList.size(); i++) {
            if (id == mapList.get(i).getId()) {
                return mapList.get(i);
            }
        }
        return null;
    }


}
