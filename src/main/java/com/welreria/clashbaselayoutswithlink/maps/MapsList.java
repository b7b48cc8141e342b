/*
 * Gson target for a JSON object whose "maps" array becomes the Maps list; without that key the
 * list stays null.
 */
package com.welreria.clashbaselayoutswithlink.maps;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MapsList {

    public  MapsList(){
    }

    @SerializedName("maps")
    public ArrayList<Maps> maps;

    public ArrayList<Maps> getMapsList() {
        return maps;
    }

    public void setMaps(ArrayList<Maps> maps) {
        this.maps = maps;
    }

}
