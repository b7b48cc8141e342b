/*
 * Holds the "comments" array of a reply, filled by Gson through the SerializedName key.
 */
package com.welreria.clashbaselayoutswithlink.user_comment;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CommentsList {

    @SerializedName("comments")
    public ArrayList<Comments> comments;

    public ArrayList<Comments> getCommentsList() {
        return comments;
    }

}
