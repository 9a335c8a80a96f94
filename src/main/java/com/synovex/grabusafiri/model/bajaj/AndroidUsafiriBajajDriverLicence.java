/*
 * Serializable record of a driver licence: an int id, the licence text and an expiry kept as a raw
 * string.
 */
package com.synovex.grabusafiri.model.bajaj;

import java.io.Serializable;

public class AndroidUsafiriBajajDriverLicence implements Serializable {
    private int Id;

    private String Licence;

    /**
     * Stored as text and never parsed or checked here.
     */
    private String Expire;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getLicence() {
        return Licence;
    }

    public void setLicence(String licence) {
        Licence = licence;
    }

    public String getExpire() {
        return Expire;
    }

    public void setExpire(String expire) {
        Expire = expire;
    }
}
