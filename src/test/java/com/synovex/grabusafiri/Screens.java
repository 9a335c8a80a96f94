/*
 * Static helpers that work only through Robolectric. A fix is faked on the GPS shadow before
 * launch, activities are built from intents and run through setup(), and the next started intent
 * is popped from the shadow to follow a tap.
 */
package com.synovex.grabusafiri;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Drives the app's screens as a user does, for the tests and AppHost.
 */
public final class Screens {

    /** Near the Kariakoo station of the API replacement's data, in Dar es Salaam. */
    public static final double KARIAKOO_LAT = -6.8185;
    public static final double KARIAKOO_LON = 39.2745;

    private Screens() {
    }

    /** A fix of the given provider, taken now. */
    public static Location fix(String provider, double lat, double lon, float accuracy) {
        Location fix = new Location(provider);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(accuracy);
        // Stamped with the current time so age checks see it as fresh.
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    /** Makes the GPS know the location, as its last fix. */
    public static void locate(double lat, double lon) {
        // Only the GPS provider gets the fix, with 10 m accuracy; it must be set before launch,
        // since connect() reads it on resume.
        shadowOf((LocationManager) app().getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, lat, lon, 10));
    }

    /** Starts the launcher activity that the manifest names. */
    public static Activity launch() {
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /** Starts the activity that the intent names and shows it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            // setup() drives the activity from create through resume, so onResume and its location
            // connect run; the intent must name a component.
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that the screen started last, which must be of the given class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // activity can be followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(intent);
    }

    /** Lets background work and the main thread run until done, for at most 10 seconds. */
    public static void waitUntil(BooleanSupplier done) {
        // Checks the condition first, then per round sleeps 100 ms and idles the main looper, for
        // at most 100 rounds; a timeout returns silently rather than failing.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
