/*
 * Wraps the application's default SharedPreferences with typed getters and setters for string,
 * int, boolean and long values under caller-chosen keys. Each setter uses commit, so the write
 * finishes before the call returns. When a key is absent, each getter returns a fixed default: an
 * empty string, 0, false or 0L.
 */
package com.synovex.grabusafiri.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SessionPreference {
    private SharedPreferences prefs;

    public SessionPreference(Context context){
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void setSession(String key, String value) {
        // setSession and setSessionString write the same way, so values stored through either can
        // be read back with getSessionValue or getSessionString.
        prefs.edit().putString(key,value).commit();
    }

    public String getSessionValue(String key){
        return prefs.getString(key, "");
    }

    public void setSessionString(String key, String value) {
        prefs.edit().putString(key,value).commit();
    }

    public String getSessionString(String key){
        return prefs.getString(key, "");
    }

    public void setSessionInteger(String key, int value) {
        prefs.edit().putInt(key,value).commit();
    }

    public int getSessionInteger(String key){
        return prefs.getInt(key, 0);
    }

    public void setSessionBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key,value).commit();
    }

    public boolean getSessionBoolean(String key){
        return prefs.getBoolean(key, false);
    }

    public void setLongValue(String key, long value) {
        prefs.edit().putLong(key,value).commit();
    }

    public long getLongValue(String key){
        return prefs.getLong(key, 0);
    }

    /**
     * Removes every key in the default preferences, of every type, not only long values.
     */
    public void clearLongValue() {
        prefs.edit().clear().commit();
    }
}
