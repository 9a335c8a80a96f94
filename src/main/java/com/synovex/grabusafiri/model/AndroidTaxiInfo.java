/*
 * Serializable bean for a station record with an id, station name, two mobile numbers and
 * distance. Its fields and accessors mirror AndroidBajajInfo one for one and only store values.
 */
package com.synovex.grabusafiri.model;

import java.io.Serializable;

public class AndroidTaxiInfo implements Serializable{
    private String Id;

    private String StationName;

    private String Mobile1;

    private String Mobile2;

    /**
     * A primitive double, so an unset distance reads as 0.0 rather than null.
     */
    private double Distance;

    public String getStationName() {
        return StationName;
    }

    public void setStationName(String stationName) {
        StationName = stationName;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getMobile1() {
        return Mobile1;
    }

    public void setMobile1(String mobile1) {
        Mobile1 = mobile1;
    }

    public String getMobile2() {
        return Mobile2;
    }

    public void setMobile2(String mobile2) {
        Mobile2 = mobile2;
    }

    public double getDistance() {
        return Distance;
    }

    public void setDistance(double distance) {
        Distance = distance;
    }
}
