/*
 * Opens the local SQLite database file "mapslist.db_maps" at schema version 2 and defines its
 * single Maps table. On first open the framework calls onCreate, which builds the table. When an
 * existing file has an older version, it calls onUpgrade, which drops the table and rebuilds the
 * same schema, so every stored row is lost. Column names here must match the strings that the
 * repository reads from cursors and writes into ContentValues.
 */
package app.maps.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MapsDatabaseHelper extends SQLiteOpenHelper {
    public MapsDatabaseHelper(Context context) {
        // Passing a null CursorFactory uses the default cursors. Raising the version number to 3
        // would make existing installs run onUpgrade, which deletes all saved maps, favorites and
        // flags.
        super(context, "mapslist.db_maps", null, 2);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping first lets the CREATE below succeed whether or not the table exists. It also
        // discards user-set columns such as favorite and like.
        db.execSQL("DROP TABLE IF EXISTS Maps");
        // The column list duplicates onCreate word for word, so a schema change has to be made in
        // both places or upgraded and fresh installs will differ.
        db.execSQL("CREATE TABLE " + "Maps" + "(" +
                "id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                "mapid" + " INTEGER," +
                "like" + " INTEGER," +
                "map_votes" + " INTEGER," +
                "map_link" + " VARCHAR," +
                "map_tags" + " VARCHAR," +
                "map_by" + " VARCHAR," +
                "map_by_link" + " VARCHAR," +
                "map_layout" + " VARCHAR," +
                "map_copy_link" + " VARCHAR," +
                "is_new" + " INTEGER," +
                "is_viewed" + " INTEGER," +
                "is_downloaded" + " INTEGER," +
                "map_downloads" + " INTEGER," +
                "map_user_wins" + " INTEGER," +
                "map_user_losts" + " INTEGER," +
                "map_viewers" + " INTEGER," +
                "map_townhall" + " INTEGER," +
                "map_date" + " TIMESTAMP," +
                "favorite" + " INTEGER" + " )");
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id column is the local row id, while mapid holds the map's own id that update and
        // lookup queries match on.
        db.execSQL("CREATE TABLE " + "Maps" + "(" +
                "id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                "mapid" + " INTEGER," +
                "like" + " INTEGER," +
                "map_votes" + " INTEGER," +
                "map_link" + " VARCHAR," +
                "map_tags" + " VARCHAR," +
                "map_by" + " VARCHAR," +
                "map_by_link" + " VARCHAR," +
                "map_layout" + " VARCHAR," +
                "map_copy_link" + " VARCHAR," +
                "is_new" + " INTEGER," +
                "is_viewed" + " INTEGER," +
                "is_downloaded" + " INTEGER," +
                "map_downloads" + " INTEGER," +
                "map_user_wins" + " INTEGER," +
                "map_user_losts" + " INTEGER," +
                "map_viewers" + " INTEGER," +
                "map_townhall" + " INTEGER," +
                "map_date" + " TIMESTAMP," + "favorite" + " INTEGER" + " )");
    }
}
