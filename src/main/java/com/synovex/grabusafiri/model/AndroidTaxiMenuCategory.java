/*
 * Immutable once built: the constructor sets id, name, icon and count, and only getters follow. It
 * is Serializable, so an instance can travel in an Intent or Bundle extra.
 */
package com.synovex.grabusafiri.model;

import java.io.Serializable;

public class AndroidTaxiMenuCategory implements Serializable {
    private int Id;

    private String Name;

    private String Icon;

    private int Count;

    public AndroidTaxiMenuCategory(int id, String name, String icon, int count) {
        Id = id;
        Name = name;
        Icon = icon;
        Count = count;
    }

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getIcon() {
        return Icon;
    }

    public int getCount() {
        return Count;
    }
}
