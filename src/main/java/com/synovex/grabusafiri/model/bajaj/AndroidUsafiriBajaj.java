/*
 * Serializable bean for one bajaj entry with its station, drivers, photos, service hours and
 * distance. Most accessors store and return fields as given, but the two time getters normalize
 * the stored value when it is read.
 */
package com.synovex.grabusafiri.model.bajaj;

import java.io.Serializable;
import java.util.List;

public class AndroidUsafiriBajaj implements Serializable {

    private String Id;

    private String Photo;

    /**
     * An int that reads 0 when never set; it is held apart from the Station object and nothing
     * here keeps the two in step.
     */
    private int StationId;

    private String Color;

    private String TimeStart;

    private String TimeFinish;

    private int Capacity;

    private String Notice;

    private String LastVisit;

    private AndroidUsafiriBajajStation Station;

    private List<AndroidUsafiriBajajDriver> Drivers;

    private List<AndroidUsafiriBajajPhoto> Photos;

    /**
     * A boxed Double, so it stays null when never set; unboxing that null into a double throws
     * NullPointerException.
     */
    private Double Distance;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public int getStationId() {
        return StationId;
    }

    public void setStationId(int stationId) {
        StationId = stationId;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public String getTimeStart() {
        // Trim "HH:mm:ss" down to "HH:mm"
        if(TimeStart != null && TimeStart.split(":").length==3)
        {
            // "07:30:00" gives three parts and becomes "07:30". "7:30" gives two parts and is
            // returned as is. "12:00:" also gives two, because split drops trailing empty strings.
            String[] t = TimeStart.split(":");
            // The trimmed value overwrites the field, so later reads and any serialized copy hold
            // "07:30" and this test no longer matches.
            TimeStart =  t[0] + ":" + t[1];
        }
        return TimeStart;
    }

    public void setTimeStart(String timeStart) {
        TimeStart = timeStart;
    }

    public String getTimeFinish() {
        // Trim "HH:mm:ss" down to "HH:mm"
        if(TimeFinish != null && TimeFinish.split(":").length==3)
        {
            // Follows the getTimeStart rule: "18:45:10" becomes "18:45" and is stored back, while
            // four-part text such as "1:2:3:4" passes through untouched.
            String[] t = TimeFinish.split(":");
            TimeFinish =  t[0] + ":" + t[1];
        }
        return TimeFinish;
    }

    public void setTimeFinish(String timeFinish) {
        TimeFinish = timeFinish;
    }

    public int getCapacity() {
        return Capacity;
    }

    public void setCapacity(int capacity) {
        Capacity = capacity;
    }

    public String getNotice() {
        return Notice;
    }

    public void setNotice(String notice) {
        Notice = notice;
    }

    public String getLastVisit() {
        return LastVisit;
    }

    public void setLastVisit(String lastVisit) {
        LastVisit = lastVisit;
    }

    public AndroidUsafiriBajajStation getStation() {
        return Station;
    }

    public void setStation(AndroidUsafiriBajajStation station) {
        Station = station;
    }

    public List<AndroidUsafiriBajajDriver> getDrivers() {
        return Drivers;
    }

    public void setDrivers(List<AndroidUsafiriBajajDriver> drivers) {
        Drivers = drivers;
    }

    public List<AndroidUsafiriBajajPhoto> getPhotos() {
        return Photos;
    }

    public void setPhotos(List<AndroidUsafiriBajajPhoto> photos) {
        Photos = photos;
    }

    public Double getDistance() {
        return Distance;
    }

    public void setDistance(Double distance) {
        Distance = distance;
    }
}
