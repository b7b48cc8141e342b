/*
 * Holds one base layout record as a plain Serializable bean, with its counters and flags in int
 * fields and its dates, links, layout name and tags in String fields. The fields are public and
 * each also has a getter and a setter, so callers can use either path. Gson, used through
 * MapsList, fills them by field name. The static TABLE and KEY_ constants name the table and
 * columns under which these values are stored, though nothing in this class maps fields to columns
 * itself.
 */
package com.welreria.clashbaselayoutswithlink.maps;

import java.io.Serializable;

public class Maps implements Serializable
{
    /**
     * Counters and flags are plain ints, so a value missing from the JSON or from a freshly
     * constructed object reads as 0, never null.
     */
    public int id,id_db,map_townhall,is_downloaded,is_new,is_viewed,map_user_wins,map_user_losts,map_downloads,map_viewers,map_votes,like,favorite;
    /**
     * String fields start as null and stay null when the source JSON lacks the key, so any caller
     * that formats them must handle null.
     */
    public String map_date,map_by,map_by_link,map_link,map_copy_link,map_layout,map_tags;

    /**
     * Table name that goes with the KEY_ column constants below.
     */
    public static final String TABLE = "Maps";
    /**
     * KEY_ID holds "mapid"; the column literally named "id" is KEY_ID_DB at the end of this list,
     * so the two id constants are easy to confuse.
     */
    public static final String KEY_ID = "mapid";
    public static final String KEY_like = "like";
    public static final String KEY_favorite = "favorite";
    public static final String KEY_map_date = "map_date";
    public static final String KEY_map_by = "map_by";
    public static final String KEY_map_by_link = "map_by_link";
    public static final String KEY_map_link = "map_link";
    public static final String KEY_map_copy_link = "map_copy_link";
    public static final String KEY_map_layout = "map_layout";
    public static final String KEY_map_tags = "map_tags";
    public static final String KEY_map_townhall = "map_townhall";
    /**
     * These three flag keys carry a KEY_MAP_ prefix, unlike the other column keys, but their
     * values are still the bare field names.
     */
    public static final String KEY_MAP_is_downloaded = "is_downloaded";
    public static final String KEY_MAP_is_new = "is_new";
    public static final String KEY_MAP_is_viewed = "is_viewed";
    public static final String KEY_map_user_wins = "map_user_wins";
    public static final String KEY_map_user_losts = "map_user_losts";
    public static final String KEY_map_downloads = "map_downloads";
    public static final String KEY_map_viewers = "map_viewers";
    public static final String KEY_map_votes = "map_votes";
    public static final String KEY_ID_DB = "id";


    /**
     * Gson calls this no-argument constructor, so like and favorite start at 0 for records whose
     * JSON omits them; 0 is also Java's default for int fields, so the explicit assignments change
     * nothing else.
     */
    public Maps(){
        this.like=0;
        this.favorite=0;
    }

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }



    public int getId_db() {
        return id_db;
    }
    public void setId_db(int id_db) {
        this.id_db = id_db;
    }

    public int getFavorite() { return favorite; }
    public void setFavorite(int favorite) { this.favorite = favorite;}

    public int getLike() {
        return like;
    }
    public void setLike(int like) {
        this.like = like;
    }

    public int getIs_downloaded() {
        return is_downloaded;
    }
    public void setIs_downloaded(int is_downloaded) {
        this.is_downloaded = is_downloaded;
    }

    public int getIs_new() {
        return is_new;
    }
    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public int getIs_viewed() {
        return is_viewed;
    }
    public void setIs_viewed(int is_viewed) {
        this.is_viewed = is_viewed;
    }

    public int getMap_townhall() {
        return map_townhall;
    }
    public void setMap_townhall(int map_townhall) {
        this.map_townhall = map_townhall;
    }



    public int getMap_viewers() {
        return map_viewers;
    }
    public void setMap_viewers(int map_viewers) {
        this.map_viewers = map_viewers;
    }


    public int getMap_downloads() {
        return map_downloads;
    }
    public void setMap_downloads(int map_downloads) {
        this.map_downloads = map_downloads;
    }

    public int getMap_user_wins() {
        return map_user_wins;
    }
    public void setMap_user_wins(int map_user_wins) {
        this.map_user_wins = map_user_wins;
    }

    public int getMap_user_losts() {
        return map_user_losts;
    }
    public void setMap_user_losts(int map_user_losts) {
        this.map_user_losts = map_user_losts;
    }

    public int getMap_votes() {
        return map_votes;
    }
    public void setMap_votes(int map_votes) {
        this.map_votes = map_votes;
    }


    public String getMap_date() {
        return map_date;
    }
    public void setMap_date(String map_date) {
        this.map_date = map_date;
    }

    public String getMap_link() {
        return map_link;
    }
    public void setMap_link(String map_link) {
        this.map_link = map_link;
    }

    public String getMap_copy_link() {
        return map_copy_link;
    }
    public void setMap_copy_link(String map_copy_link) {
        this.map_copy_link = map_copy_link;
    }

    public String getMap_by() {
        return map_by;
    }
    public void setMap_by(String map_by) {
        this.map_by = map_by;
    }

    public String getMap_by_link() {
        return map_by_link;
    }
    public void setMap_by_link(String map_by_link) {
        this.map_by_link = map_by_link;
    }

    public String getMap_layout() {
        return map_layout;
    }
    public void setMap_layout(String map_layout) {
        this.map_layout = map_layout;
    }

    public String getMap_tags() {
        return map_tags;
    }
    public void setMap_tags(String map_tags) {
        this.map_tags = map_tags;
    }
}
