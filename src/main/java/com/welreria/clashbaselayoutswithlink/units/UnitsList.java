package com.welreria.clashbaselayoutswithlink.units;

import c.d.b.b0.c_2;

import java.util.ArrayList;

public class UnitsList {
    @c_2("units")
    public ArrayList<Units> units;


    public ArrayList<Units> getUnitsList() {
        return units;
    }



}
