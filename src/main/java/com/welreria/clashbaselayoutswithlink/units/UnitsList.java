/*
 * Gson target for a JSON object whose "units" array becomes Units objects; the list is null if the
 * key is absent.
 */
package com.welreria.clashbaselayoutswithlink.units;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UnitsList {
    @SerializedName("units")
    public ArrayList<Units> units;


    public ArrayList<Units> getUnitsList() {
        return units;
    }



}
