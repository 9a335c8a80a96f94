/*
 * Holds the same key strings and timeout as a class; unlike the interface field, SESSION_TIME_OUT
 * here is a plain static that any caller can change for the whole process.
 */
package com.synovex.grabusafiri.session;

public class SessionConstants {
    public static final String SER_KEY_CITY = "com.synovex.grabrealestate.model.androidcity.ser";
    public static final String SER_KEY_PROVIDER = "com.synovex.grabrealestate.model.androidproperty.ser";
    public static final String SER_KEY_CATEGORY = "com.synovex.grabrealestate.model.androidcity.ser";
    public static final String SER_KEY_PHOTOS = "com.synovex.grabrealestate.model.androidphotos.ser";

    public static int SESSION_TIME_OUT = 20;
}
