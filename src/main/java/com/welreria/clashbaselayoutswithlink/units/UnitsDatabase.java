/*
 * Stores Units in SQLite and reads them back, through the shared ClashApplication.unitsDbHelper
 * and unitsSqliteDb statics rather than the dbHelper_units field. getUnitsList turns the rows
 * matching a subset pattern into Units objects, ordered by a clause the caller supplies.
 * insert_update_units_list merges a fresh list into the table. It updates a row when that unit id
 * appears in a previously read list and inserts one otherwise. Callers therefore read with
 * getUnitsList first and pass that result as units_db.
 */
package com.welreria.clashbaselayoutswithlink.units;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import c.c.a.app.ClashApplication;
import app.tabs.UnitsOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class UnitsDatabase {

    public UnitsOpenHelper dbHelper_units;
    public Context context;



    public UnitsDatabase(Context context) {
        dbHelper_units = new UnitsOpenHelper(context);
        this.context = context;
    }


    /**
     * Linear search on the unit id: it stops at the first match and returns false for an empty
     * list, e.g. id 7 in ids [3, 7] gives true.
     */
    public Boolean exists_units_id(int id , List<Units> units){
        for (int i = 0; i <units.size(); i++) {
            if(units.get(i).getId() == id) return true;
        }
        return false;
    }



    /**
     * subset is bound to the single ? as a LIKE pattern, so % wildcards work. orderdate is pasted
     * in after it and must be empty or start with a space, e.g. " ORDER BY unit_date DESC".
     */
    public ArrayList<Units> getUnitsList(String subset,String orderdate) {

        // Select All Query
        String selectQuery = " SELECT * FROM " + Units.TABLE
                + " WHERE " + Units.KEY_unit_subset
                + " LIKE ?" +orderdate ;


        // Replaces the shared static handle on each call, so other users of unitsSqliteDb get this
        // readable database afterwards.
        ClashApplication.unitsSqliteDb = ClashApplication.unitsDbHelper.getReadableDatabase();

        ArrayList<Units> unitsList = new ArrayList<Units>();
        // String.valueOf turns a null subset into the text "null", which then becomes the pattern.
        Cursor cursor = ClashApplication.unitsSqliteDb.rawQuery(selectQuery, new String[] { String.valueOf(subset) });

        // looping through all rows and adding to list
        if (cursor.getCount() > 0) {
            // With no rows, the loop is skipped and an empty list is returned.
            if (cursor.moveToFirst()) {
                do {
                    Units unit = new Units();
                    unit.setId_db(cursor.getInt(cursor.getColumnIndex(Units.KEY_ID_DB)));
                    unit.setId(cursor.getInt(cursor.getColumnIndex(Units.KEY_ID)));
                    unit.setUnit_levels(cursor.getInt(cursor.getColumnIndex(Units.KEY_unit_levels)));
                    unit.setUnit_name(cursor.getString(cursor.getColumnIndex(Units.KEY_unit_name)));
                    unit.setUnit_subset(cursor.getString(cursor.getColumnIndex(Units.KEY_unit_subset)));
                    unit.setUnit_link(cursor.getString(cursor.getColumnIndex(Units.KEY_unit_link)));
                    unit.setUnit_link_site(cursor.getString(cursor.getColumnIndex(Units.KEY_unit_link_site)));
                    unit.setUnit_date(cursor.getString(cursor.getColumnIndex(Units.KEY_unit_date)));


                    // Adding unit to list
                    unitsList.add(unit);
                } while (cursor.moveToNext());
            }
        }
        // Only the cursor is closed; the database handle stays open in the static field for later
        // calls.
        cursor.close();
        return unitsList;
    }

    /**
     * Every column except the local id is written, so id_db never changes. Example: units with ids
     * [1, 2] and units_db with id [2] updates the row where unitid = 2 and inserts a row for 1. A
     * unit missing from units_db is inserted even if its row is already in the table.
     */
    public void insert_update_units_list(List<Units> units, List<Units> units_db){

        ClashApplication.unitsSqliteDb = ClashApplication.unitsDbHelper.getWritableDatabase();
            for(int i = 0; i < units.size(); i++){
                ContentValues values = new ContentValues();
                values.put(Units.KEY_ID,units.get(i).getId());
                values.put(Units.KEY_unit_link,units.get(i).getUnit_link());
                values.put(Units.KEY_unit_link_site,units.get(i).getUnit_link_site());
                values.put(Units.KEY_unit_name,units.get(i).getUnit_name());
                values.put(Units.KEY_unit_levels,units.get(i).getUnit_levels());
                values.put(Units.KEY_unit_date,units.get(i).getUnit_date());
                values.put(Units.KEY_unit_subset,units.get(i).getUnit_subset());

                if(exists_units_id(units.get(i).getId(),units_db)){
                    // Updates every row whose unitid equals this id.
                    ClashApplication.unitsSqliteDb.update(Units.TABLE,values, Units.KEY_ID +"= ?", new String[] { String.valueOf(units.get(i).getId()) });
                }

                else{
                    ClashApplication.unitsSqliteDb.insert(Units.TABLE, null, values);
                }
            }


    }

}
