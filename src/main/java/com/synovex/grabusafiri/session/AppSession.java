/*
 * Shares serialization key strings and a session timeout as interface constants. Interface fields
 * are implicitly public static final, so SESSION_TIME_OUT is a fixed 20 even without the final
 * keyword.
 */
package com.synovex.grabusafiri.session;

public interface AppSession {
    public static final String SER_KEY_CITY = "com.synovex.grabrealestate.model.androidcity.ser";
    public static final String SER_KEY_PROVIDER = "com.synovex.grabrealestate.model.androidproperty.ser";
    public static final String SER_KEY_CATEGORY = "com.synovex.grabrealestate.model.androidcity.ser";
    public static final String SER_KEY_PHOTOS = "com.synovex.grabrealestate.model.androidphotos.ser";

    public static int SESSION_TIME_OUT = 20;
}
