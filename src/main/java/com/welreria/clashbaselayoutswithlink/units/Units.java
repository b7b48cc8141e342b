/*
 * Holds one unit record, which can be filled from SQLite rows by UnitsDatabase or from JSON
 * through UnitsList. The KEY_ constants are the column names that UnitsDatabase uses in its
 * queries, inserts and updates. Gson fills the fields by their Java names, so the JSON keys must
 * match names such as unit_name and unit_levels.
 */
package com.welreria.clashbaselayoutswithlink.units;

import java.io.Serializable;

public class Units implements Serializable {

    /**
     * Table name used by every query, insert and update in UnitsDatabase.
     */
    public static final String TABLE = "Units";

    /**
     * "unitid" holds the unit's own id, which decides update versus insert; "id" is the local row
     * id, which is only ever read back, into id_db.
     */
    public static final String KEY_ID = "unitid";
    public static final String KEY_ID_DB= "id";
    public static final String KEY_unit_link = "unit_link";
    public static final String KEY_unit_name = "unit_name";
    public static final String KEY_unit_levels = "unit_levels";
    public static final String KEY_unit_date = "unit_date";
    public static final String KEY_unit_link_site = "unit_link_site";
    /**
     * getUnitsList matches this column with LIKE to choose which group of units to load.
     */
    public static final String KEY_unit_subset = "unit_subset";


    /**
     * Compared by exists_units_id and used in the WHERE clause of updates.
     */
    public int id;

    /**
     * Filled only when reading from the database; insert_update_units_list never writes it.
     */
    public int id_db;
    public String unit_date ;
    public String unit_link;
    public String unit_name;
    public String unit_link_site;
    /**
     * UnitsAdapter shows this number with " levels" after it, e.g. 12 gives "12 levels".
     */
    public int unit_levels;
    public String unit_subset;

    public int getId_db() {
        return id_db;
    }

    public void setId_db(int id_db) {
        this.id_db = id_db;
    }

    public String getUnit_date() {
        return unit_date;
    }

    public void setUnit_date(String unit_date) {
        this.unit_date = unit_date;
    }



    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUnit_link() {
        return unit_link;
    }

    public void setUnit_link(String unit_link) {
        this.unit_link = unit_link;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getUnit_link_site() {
        return unit_link_site;
    }

    public void setUnit_link_site(String unit_link_site) {
        this.unit_link_site = unit_link_site;
    }

    public int getUnit_levels() {
        return unit_levels;
    }

    public void setUnit_levels(int unit_levels) {
        this.unit_levels = unit_levels;
    }

    public String getUnit_subset() {
        return unit_subset;
    }

    public void setUnit_subset(String unit_subset) {
        this.unit_subset = unit_subset;
    }



}
