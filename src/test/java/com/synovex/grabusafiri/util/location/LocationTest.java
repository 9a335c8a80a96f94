/*
 * Tests how the entry screen chooses its location. Fixes are pushed through the shadow
 * LocationManager, and the location the screen holds is read back by tapping the taxi button and
 * taking the mTaxiLocation extra handed to the search screen. Fixes differ only in latitude,
 * accuracy and age, so the handed latitude tells which fix won. The last test calls
 * LocationAccuracyUtil.NeedsBetterLocation directly.
 */
package com.synovex.grabusafiri.util.location;

import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.synovex.grabusafiri.R;
import com.synovex.grabusafiri.Screens;
import com.synovex.grabusafiri.ui.SearchTaxiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    /**
     * One minute in milliseconds, the unit of Location.getTime.
     */
    private static final long MINUTE = 60 * 1000;

    private static ShadowLocationManager locationManager() {
        return shadowOf((LocationManager) Screens.app().getSystemService(LocationManager.class));
    }

    private static Location fix(String provider, double lat, float accuracy, long age) {
        Location fix = Screens.fix(provider, lat, 39.27, accuracy);
        // The age is subtracted from the fix time; a negative age, as for muchLessAccurate, dates
        // the fix ahead of now.
        fix.setTime(fix.getTime() - age);
        return fix;
    }

    /** A fix arrives, after the providers' minimum time between updates. */
    private static void deliver(Location fix) {
        // Advancing the clock first keeps the simulated fix from being held back by the update
        // interval.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(11));
        // The elapsed-realtime stamp is set to now so the framework sees a current fix, while
        // getTime keeps the chosen age.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        locationManager().simulateLocation(fix);
        // Location listeners run on the main looper, so it is idled before the entry screen is
        // read.
        shadowOf(getMainLooper()).idle();
    }

    /** The location that the entry screen hands the taxi search. */
    private static Location handed(Activity entry) {
        entry.findViewById(R.id.taxiButton).performClick();
        // Each call taps the button again and takes the search screen just started.
        return Screens.next(entry, SearchTaxiActivity.class).getIntent().getParcelableExtra("mTaxiLocation");
    }

    @Test
    public void theEntryScreenHandsTheBestFixToTheSearch() {
        locationManager().setProviderEnabled(NETWORK_PROVIDER, true);
        Activity entry = Screens.launch();
        Location first = fix(GPS_PROVIDER, -6.80, 50, MINUTE);
        Location newer = fix(GPS_PROVIDER, -6.81, 50, 0);
        Location moreAccurate = fix(GPS_PROVIDER, -6.82, 10, MINUTE / 2);
        Location farOlder = fix(NETWORK_PROVIDER, -6.83, 5, 10 * MINUTE);
        Location muchLessAccurate = fix(NETWORK_PROVIDER, -6.84, 400, -MINUTE / 6);

        deliver(first);
        assertEquals(first.getLatitude(), handed(entry).getLatitude(), 0);
        // newer replaces first: same accuracy 50, one minute more recent.
        deliver(newer);
        assertEquals(newer.getLatitude(), handed(entry).getLatitude(), 0);
        // moreAccurate is half a minute older than newer but has accuracy 10 against 50, so
        // accuracy wins.
        deliver(moreAccurate);
        assertEquals(moreAccurate.getLatitude(), handed(entry).getLatitude(), 0);
        // farOlder is the most accurate at 5 but ten minutes old, and muchLessAccurate is the
        // newest but at 400, so neither displaces moreAccurate.
        deliver(farOlder);
        deliver(muchLessAccurate);
        assertEquals(moreAccurate.getLatitude(), handed(entry).getLatitude(), 0);
    }

    @Test
    public void aGoodLastFixIsHandedAtOnceAndADisabledProviderIsReported() {
        Location last = fix(GPS_PROVIDER, -6.81, 20, 0);
        locationManager().setLastKnownLocation(GPS_PROVIDER, last);
        // The disabled network provider is reported in a toast naming it.
        locationManager().setProviderEnabled(NETWORK_PROVIDER, false);
        // The last known GPS fix is recent and accurate, so it is handed on before any update
        // arrives.
        Activity entry = Screens.launch();

        assertEquals("Location is off: network", ShadowToast.getTextOfLatestToast());
        assertEquals(last.getLatitude(), handed(entry).getLatitude(), 0);
    }

    @Test
    public void onlyARecentAccurateFixIsGoodEnough() {
        // With 100 as the first argument and a mark two minutes back, only the fresh fix of
        // accuracy 20 is good enough; no fix, a five-minute-old fix, or a fix of accuracy 500 each
        // need a better one.
        long mark = System.currentTimeMillis() - 2 * MINUTE;
        assertFalse(LocationAccuracyUtil.NeedsBetterLocation(100, mark, fix(GPS_PROVIDER, -6.8, 20, 0)));
        assertTrue(LocationAccuracyUtil.NeedsBetterLocation(100, mark, null));
        assertTrue(LocationAccuracyUtil.NeedsBetterLocation(100, mark, fix(GPS_PROVIDER, -6.8, 20, 5 * MINUTE)));
        assertTrue(LocationAccuracyUtil.NeedsBetterLocation(100, mark, fix(GPS_PROVIDER, -6.8, 500, 0)));
    }
}
