/*
 * Opens the SQLite file "commentslist.db_maps" at schema version 1 and creates one Comments table
 * on first use. Each row holds a comment's id, author, message, map id, date, likes, dislikes and
 * vote counts.
 */
package app.comments;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CommentsDbHelper extends SQLiteOpenHelper
{

    /* Comments table create statement */
    private static final String COMMENTS_TABLE_CREATE = "CREATE TABLE Comments(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "comment_ID INTEGER," +
            "comment_user_likes INTEGER," +
            "comment_user_dislikes INTEGER," +
            "comment_user_name VARCHAR," +
            "comment_user_message VARCHAR," +
            "comment_map_id INTEGER," +
            "vote_positive INTEGER," +
            "vote_negative INTEGER," +
            "comment_user_date TIMESTAMP" + " )";

    public CommentsDbHelper(Context context)
    {
	// A null factory means the default cursor factory is used.
	super(context, "commentslist.db_maps", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        /* Create first instance of table */
	db.execSQL(COMMENTS_TABLE_CREATE);

    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        /* Drop and recreate the table */
	db.execSQL("DROP TABLE IF EXISTS Comments");
	// Any version change wipes all stored comments, since the table is dropped before it is
	// recreated empty.
	db.execSQL(COMMENTS_TABLE_CREATE);
    }

}
