/*
 * Formats the current time as "yyyy-MM-dd HH:mm:ss" text in the device's default time zone.
 */
package com.synovex.grabusafiri.util.time;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public static String getCurrentTime(){
        SimpleDateFormat sdf = null;
        String tmpDate = null;
        try{
            // A new formatter is built on each call, since SimpleDateFormat is not thread-safe.
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  //set date format
            Date now = new Date();
            tmpDate = sdf.format(now);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmpDate;
    }
}
