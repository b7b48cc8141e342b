/*
 * Reads and writes comment rows through the shared helper in ClashApplication, storing the
 * database it opens in the static ClashApplication.commentsSqliteDb on every call. getCommentsList
 * selects the rows of one map and maps each column into a Comments object.
 * insert_update_comments_list merges a list into the table. It updates rows by KEY_ID when
 * exists_comments_id finds the id in a second list and inserts them otherwise. That second list is
 * meant to be the rows read earlier.
 */
package com.welreria.clashbaselayoutswithlink.user_comment;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import c.c.a.app.ClashApplication;

import java.util.ArrayList;
import java.util.List;

public class CommentsDatabase {

    // Reads and writes through ClashApplication.commentsDbHelper, which opens the comments database.
    public CommentsDatabase(Context context) {
    }


    /**
     * A linear scan that returns on the first match, so the merge costs one pass over comments_db
     * per comment; an empty list gives false.
     */
    public Boolean exists_comments_id(int id , List<Comments> comments){
        for (int i = 0; i <comments.size(); i++) {
            if(comments.get(i).getId() == id) return true;
        }
        return false;
    }



    /**
     * orderBy is appended to the SQL as is, right after the placeholder, so it must begin with a
     * space, as in " ORDER BY x".
     */
    public ArrayList<Comments> getCommentsList(int mapId,String orderBy) {

        // Select the comments of one map
        String selectQuery = " SELECT * FROM " + Comments.TABLE
                + " WHERE " + Comments.KEY_comment_map_id
                + " = ?" +orderBy ;


        ClashApplication.commentsSqliteDb = ClashApplication.commentsDbHelper.getReadableDatabase();

        ArrayList<Comments> commentsList = new ArrayList<Comments>();
        // mapId is bound as a string argument to the single ? placeholder.
        Cursor cursor = ClashApplication.commentsSqliteDb.rawQuery(selectQuery, new String[] { String.valueOf(mapId) });

        // looping through all rows and adding to list
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    Comments comment = new Comments();
                    comment.setId_db(cursor.getInt(cursor.getColumnIndex(Comments.KEY_ID_DB)));
                    comment.setId(cursor.getInt(cursor.getColumnIndex(Comments.KEY_ID)));
                    comment.setComment_map_id(cursor.getInt(cursor.getColumnIndex(Comments.KEY_comment_map_id)));
                    comment.setComment_user_name(cursor.getString(cursor.getColumnIndex(Comments.KEY_comment_user_name)));
                    comment.setComment_user_message(cursor.getString(cursor.getColumnIndex(Comments.KEY_comment_user_message)));
                    comment.setComment_user_date(cursor.getString(cursor.getColumnIndex(Comments.KEY_comment_user_date)));
                    comment.setComment_user_likes(cursor.getInt(cursor.getColumnIndex(Comments.KEY_like)));
                    comment.setComment_user_dislikes(cursor.getInt(cursor.getColumnIndex(Comments.KEY_dislike)));
                    comment.setVote_positive(cursor.getInt(cursor.getColumnIndex(Comments.KEY_vote_positive)));
                    comment.setVote_negative(cursor.getInt(cursor.getColumnIndex(Comments.KEY_vote_negative)));


                    // Adding comment to list
                    commentsList.add(comment);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return commentsList;
    }

    /**
     * Whether a row already exists is decided from comments_db alone, not by querying the table,
     * so comments_db should hold the rows stored before this call.
     */
    public void insert_update_comments_list(List<Comments> comments, List<Comments> comments_db){

        ClashApplication.commentsSqliteDb = ClashApplication.commentsDbHelper.getWritableDatabase();
            for(int i = 0; i < comments.size(); i++){
                // KEY_ID_DB is never put, so inserts leave that column for the database to fill
                // and updates leave it unchanged.
                ContentValues values = new ContentValues();
                values.put(Comments.KEY_ID,comments.get(i).getId());
                values.put(Comments.KEY_comment_map_id,comments.get(i).getComment_map_id());
                values.put(Comments.KEY_comment_user_name,comments.get(i).getComment_user_name());
                values.put(Comments.KEY_comment_user_message,comments.get(i).getComment_user_message());
                values.put(Comments.KEY_comment_user_date,comments.get(i).getComment_user_date());
                values.put(Comments.KEY_like,comments.get(i).getComment_user_likes());
                values.put(Comments.KEY_dislike,comments.get(i).getComment_user_dislikes());
                values.put(Comments.KEY_vote_positive,comments.get(i).getVote_positive());
                values.put(Comments.KEY_vote_negative,comments.get(i).getVote_negative());

                if(exists_comments_id(comments.get(i).getId(),comments_db)){
                    // The update matches on KEY_ID, so every stored row with that id receives the
                    // same values.
                    ClashApplication.commentsSqliteDb.update(Comments.TABLE,values, Comments.KEY_ID +"= ?", new String[] { String.valueOf(comments.get(i).getId()) });
                }

                else{
                    ClashApplication.commentsSqliteDb.insert(Comments.TABLE, null, values);
                }
            }


    }

}
