/*
 * Plain serializable data holder for one news item. It also carries constants naming the News
 * table and its columns, which NewsDatabase uses when reading and writing rows.
 */
package com.welreria.clashbaselayoutswithlink.News;

import java.io.Serializable;

public class News implements Serializable {

    public final static String TABLE_SLIDER = "slider";
    public final static String TABLE = "News";
    // Table columns
    public final static String KEY_ID = "newsid";
    /**
     * Local row id column, kept separate from newsid, which stores the value of id.
     */
    public final static String KEY_ID_DB = "id";
    public final static String KEY_news_link = "news_link";
    public final static String KEY_news_img_link = "news_img_link";
    public final static String KEY_news_title = "news_title";
    public final static String KEY_news_date = "news_date";
    public final static String KEY_news_description = "news_description";
    public final static String KEY_is_new = "is_new";

    /**
     * Written to the newsid column. NewsDatabase matches and updates items by this value.
     */
    public int id;
    /**
     * Filled from the local id column on reads. Inserts and updates never write it.
     */
    public int id_db;
    public String news_link;
    public String news_img_link;
    public String news_title;
    public String news_date;
    public String news_description;
    /**
     * Flag read from the is_new column. NewsDatabase treats 1 as new and any other value as not
     * new. Items built by getSliderList keep the default of 0.
     */
    public int is_new;



    public int getId_db() {
        return id_db;
    }

    public void setId_db(int id_db) {
        this.id_db = id_db;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNews_link() {
        return news_link;
    }

    public void setNews_link(String news_link) {
        this.news_link = news_link;
    }

    public String getNews_img_link() {
        return news_img_link;
    }

    public void setNews_img_link(String news_img_link) {
        this.news_img_link = news_img_link;
    }

    public String getNews_title() {
        return news_title;
    }

    public void setNews_title(String news_title) {
        this.news_title = news_title;
    }

    public String getNews_date() {
        return news_date;
    }

    public void setNews_date(String news_date) {
        this.news_date = news_date;
    }

    public String getNews_description() {
        return news_description;
    }

    public void setNews_description(String news_description) {
        this.news_description = news_description;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }
}
