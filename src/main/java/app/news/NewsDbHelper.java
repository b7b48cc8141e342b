/*
 * Creates and versions the local SQLite database that holds the News table. onCreate builds the
 * table on first open. onUpgrade drops it and recreates the same schema, so any version bump
 * discards all stored news and their unread flags.
 */
package app.news;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NewsDbHelper extends SQLiteOpenHelper {


    public NewsDbHelper(Context context) {
        super(context, "newslist.db_maps", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // newsid holds the server id used by the update queries, and is_new is 1 for unread and 0
        // otherwise.
        db.execSQL("CREATE TABLE News(id INTEGER PRIMARY KEY AUTOINCREMENT,newsid INTEGER,news_link VARCHAR,news_img_link VARCHAR,news_date TIMESTAMP,news_title VARCHAR,is_new INTEGER,news_description VARCHAR )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("DROP TABLE IF EXISTS News");

        db.execSQL("CREATE TABLE News(id INTEGER PRIMARY KEY AUTOINCREMENT,newsid INTEGER,news_link VARCHAR,news_img_link VARCHAR,news_date TIMESTAMP,news_title VARCHAR,is_new INTEGER,news_description VARCHAR )");
    }
}
