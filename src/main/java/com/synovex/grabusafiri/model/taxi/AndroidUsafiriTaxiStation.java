/*
 * Read-only name, summary and coordinates; with no setters or constructor, only reflection fills
 * them. Unset strings stay null and unset Lat and Lon read 0.0.
 */
package com.synovex.grabusafiri.model.taxi;

import java.io.Serializable;

public class AndroidUsafiriTaxiStation implements Serializable {
    private String Name;

    private String Summary;

    private double Lat;

    private double Lon;

    public String getName() {
        return Name;
    }

    public String getSummary() {
        return Summary;
    }

    public double getLat() {
        return Lat;
    }

    public double getLon() {
        return Lon;
    }
}
