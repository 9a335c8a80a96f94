/*
 * AppEntryFullscreenActivity creates one instance, calls connect() from onResume and calls
 * disconnect() from onPause. The instance itself is the listener for both providers. bestLocation
 * is never cleared, so after a reconnect a fix reaches the callback only if LocationAccuracyUtil
 * prefers it to the last one handed over.
 */
package com.synovex.grabusafiri.util.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Follows the GPS and network providers between connect() and disconnect() and hands the callback
 * each fix that LocationAccuracyUtil judges better than the best one so far. A last known fix that
 * is recent and accurate enough is handed at once; a disabled provider goes to the error listener.
 */
public class LocationProvider implements LocationListener {

    public interface LocationCallback {
        void handleNewLocation(Location location);
    }

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    /**
     * A last known fix is good enough when it is at most this old and this accurate (meters).
     */
    private static final long MAX_AGE = 1000 * 60 * 2;
    /**
     * MAX_AGE is 1000*60*2 = 120000 ms, and connect() passes now minus that as the oldest time
     * allowed; for example, at 500000 ms the cutoff is 380000.
     */
    private static final int MIN_ACCURACY = 100;
    private static final long MIN_TIME = 1000 * 10;
    private static final float MIN_DISTANCE = 10;

    private final LocationManager locationManager;
    private final LocationCallback callback;
    private final LocationProviderErrorListener errorListener;
    private Location bestLocation;

    public LocationProvider(Context context, LocationCallback callback, LocationProviderErrorListener errorListener) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.callback = callback;
        this.errorListener = errorListener;
    }

    public void connect() {
        for (String provider : PROVIDERS) {
            // A disabled provider gets neither a last-fix check nor updates, and onProviderEnabled
            // does nothing, so that provider is not followed until the next connect().
            if (!locationManager.isProviderEnabled(provider)) {
                errorListener.OnError(provider);
                continue;
            }
            Location last = locationManager.getLastKnownLocation(provider);
            // The last known fix goes through onLocationChanged, so it must also beat bestLocation
            // before the callback sees it.
            if (!LocationAccuracyUtil.NeedsBetterLocation(MIN_ACCURACY, System.currentTimeMillis() - MAX_AGE, last)) {
                onLocationChanged(last);
            }
            locationManager.requestLocationUpdates(provider, MIN_TIME, MIN_DISTANCE, this);
        }
    }

    /**
     * One removeUpdates covers both providers because both were registered with this same
     * listener.
     */
    public void disconnect() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        if (LocationAccuracyUtil.WhichIsBetterLocation(location, bestLocation)) {
            bestLocation = location;
            callback.handleNewLocation(location);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        errorListener.OnError(provider);
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
