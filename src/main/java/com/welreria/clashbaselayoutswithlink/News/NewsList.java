package com.welreria.clashbaselayoutswithlink.News;

import c.d.b.b0.c_2;

import java.util.ArrayList;

public class NewsList {
    
    @c_2("news")
    public ArrayList<News> news;
    
    /**
     * Returns the field itself. It is null when no list was ever assigned.
     */
    public ArrayList<News> getNewsList() {
        return news;
    }
    
}
