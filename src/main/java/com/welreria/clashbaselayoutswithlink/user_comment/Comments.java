/*
 * Holds one user comment tied to a map through comment_map_id, along with its author, text, date,
 * like and dislike counters and vote counters. The KEY_ constants name the columns of the local
 * Comments table. Objects come either from server JSON (through CommentsList) or from reads of
 * ClashApplication.commentsDb, which Activity_user_comments orders by comment_user_date.
 * comment_user_is_checked starts at 0, and the server request in Activity_user_comments asks only
 * for comments where it is 1.
 */
package com.welreria.clashbaselayoutswithlink.user_comment;

import java.io.Serializable;

public class Comments implements Serializable {

    public static final String TABLE = "Comments";

    /**
     * Column for the comment's own id, kept apart from "id", which is the local row id read into
     * id_db.
     */
    public static final String KEY_ID = "comment_ID";
    public static final String KEY_ID_DB= "id";
    /**
     * Matched against Maps.getId() in both the server WHERE clause and local reads, which selects
     * the comments for one map.
     */
    public static final String KEY_comment_map_id = "comment_map_id";

    public static final String KEY_comment_user_name = "comment_user_name";
    public static final String KEY_comment_user_message = "comment_user_message";
    /**
     * Both the server and the local query sort by this column, descending.
     */
    public static final String KEY_comment_user_date = "comment_user_date";
    /**
     * The constant names differ from their column text: KEY_like is "comment_user_likes" and
     * KEY_dislike is "comment_user_dislikes".
     */
    public static final String KEY_like = "comment_user_likes";
    public static final String KEY_dislike = "comment_user_dislikes";
    public static final String KEY_vote_negative = "vote_negative";
    public static final String KEY_vote_positive = "vote_positive";


    /**
     * The comment's own id, as opposed to id_db, the local row id.
     */
    public int id;
    public int id_db;
    public int comment_map_id;
    public String comment_user_name ;
    public String comment_user_message;
    /**
     * Stored as a String; ordering comes from the ORDER BY clauses that callers supply.
     */
    public String comment_user_date;
    public int comment_user_likes;
    public int comment_user_dislikes;
    public int vote_negative;
    public int vote_positive;

    /**
     * Starts at 0 in a newly built object; there is no KEY_ constant for it, and
     * Activity_user_comments writes the column name comment_user_is_checked directly in its server
     * query.
     */
    public int comment_user_is_checked =0;

    public int getVote_negative() {
        return vote_negative;
    }

    public void setVote_negative(int vote_negative) {
        this.vote_negative = vote_negative;
    }

    public int getVote_positive() {
        return vote_positive;
    }

    public void setVote_positive(int vote_positive) {
        this.vote_positive = vote_positive;
    }

    public int getId_db() {
        return id_db;
    }

    /**
     * The parameter is named id but sets id_db, not id.
     */
    public void setId_db(int id) {
        this.id_db = id;
    }





    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getComment_map_id() {
        return comment_map_id;
    }

    public void setComment_map_id(int comment_map_id) {
        this.comment_map_id = comment_map_id;
    }

    public String getComment_user_name() {
        return comment_user_name;
    }

    public void setComment_user_name(String comment_user_name) {
        this.comment_user_name = comment_user_name;
    }

    public String getComment_user_message() {
        return comment_user_message;
    }

    public void setComment_user_message(String comment_user_message) {
        this.comment_user_message = comment_user_message;
    }

    public String getComment_user_date() {
        return comment_user_date;
    }

    public void setComment_user_date(String comment_user_date) {
        this.comment_user_date = comment_user_date;
    }

    public int getComment_user_is_checked() {
        return comment_user_is_checked;
    }

    public void setComment_user_is_checked(int comment_user_is_checked) {
        this.comment_user_is_checked = comment_user_is_checked;
    }

    public int getComment_user_likes() {
        return comment_user_likes;
    }

    public void setComment_user_likes(int comment_user_likes) {
        this.comment_user_likes = comment_user_likes;
    }

    public int getComment_user_dislikes() {
        return comment_user_dislikes;
    }

    public void setComment_user_dislikes(int comment_user_dislikes) {
        this.comment_user_dislikes = comment_user_dislikes;
    }
}
