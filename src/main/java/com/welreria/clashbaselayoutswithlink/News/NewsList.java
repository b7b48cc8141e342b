/*
 * Gson target: the JSON array under the key "news" fills the news field.
 */
package com.welreria.clashbaselayoutswithlink.News;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewsList {
    
    @SerializedName("news")
    public ArrayList<News> news;
    
    public ArrayList<News> getNewsList() {
        return news;
    }
    
}
