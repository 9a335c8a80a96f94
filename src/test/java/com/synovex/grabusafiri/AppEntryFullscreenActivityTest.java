/*
 * Launches the manifest's launcher with no location faked, checks the Taxi and Bajaj labels, taps
 * Taxi and starts the intent it produced. Without a fix, the taxi screen must show its
 * missing-item view holding the not-found heading.
 */
package com.synovex.grabusafiri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.synovex.grabusafiri.ui.SearchTaxiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppEntryFullscreenActivityTest {

    @Test
    public void launcherShowsTaxiAndBajajAndTaxiWithoutLocationShowsNotFound() {
        Activity entry = Screens.launch();
        assertTrue(entry instanceof AppEntryFullscreenActivity);

        assertEquals("Taxi", ((Button) entry.findViewById(R.id.taxiButton)).getText().toString());
        assertEquals("Bajaj", ((Button) entry.findViewById(R.id.bajajButton)).getText().toString());

        entry.findViewById(R.id.taxiButton).performClick();
        SearchTaxiActivity taxis = Screens.next(entry, SearchTaxiActivity.class);
        TextView missing = (TextView) taxis.findViewById(R.id.missingItem);
        assertEquals(View.VISIBLE, missing.getVisibility());
        assertTrue(missing.getText().toString().contains("Nothing found near you"));
        // Only the latest toast is read, so a provider-off toast raised earlier on the main screen
        // does not interfere.
        assertEquals("Location not found!", ShadowToast.getTextOfLatestToast());
    }
}
