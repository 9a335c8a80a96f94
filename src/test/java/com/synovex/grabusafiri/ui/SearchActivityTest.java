/*
 * Drives the search screens from the entry screen under Robolectric: a fake location is set, a
 * button on the entry screen is tapped, and the result list of the started search screen is read
 * row by row. The static helpers search, results and row are shared with VehicleActivityTest and
 * must be called in that order, since results waits for the search to answer before any row is
 * rendered. The tests cover sorted results for taxis and bajaj, the not-found message, the
 * no-network dialog and the back button.
 */
package com.synovex.grabusafiri.ui;

import static com.synovex.grabusafiri.Screens.KARIAKOO_LAT;
import static com.synovex.grabusafiri.Screens.KARIAKOO_LON;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synovex.grabusafiri.AppEntryFullscreenActivity;
import com.synovex.grabusafiri.R;
import com.synovex.grabusafiri.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /** Taps the entry screen's button and opens the search screen it starts. */
    static <T extends Activity> T search(int button, Class<T> type) {
        Activity entry = Screens.launch();
        entry.findViewById(button).performClick();
        return Screens.next(entry, type);
    }

    /** The search's result list, once the search has answered. */
    static ListView results(Activity search) {
        ListView list = (ListView) search.findViewById(R.id.list_bajaj_listing_view);
        View missing = search.findViewById(R.id.missingItem);
        // The search answers asynchronously and ends in one of two states, an adapter on the list
        // or the not-found view made visible, so this wait returns in both the found and the empty
        // case.
        Screens.waitUntil(() -> list.getAdapter() != null || missing.getVisibility() == View.VISIBLE);
        return list;
    }

    static String row(ListView list, int position, int field) {
        // Rows are rendered straight from the adapter with no recycled view, so any position can
        // be read without a layout pass.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(field)).getText().toString();
    }

    @Test
    public void taxiListsTheTaxisNearTheUserNearestFirst() {
        // The location is set before search launches the entry screen, so the search runs from
        // Kariakoo.
        Screens.locate(KARIAKOO_LAT, KARIAKOO_LON);
        ListView list = results(search(R.id.taxiButton, SearchTaxiActivity.class));

        // Row 0 is the nearest vehicle and row 2 the farthest, so checking both ends checks the
        // sort.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("T-101", row(list, 0, R.id.title));
        assertEquals("Kariakoo", row(list, 0, R.id.station));
        assertEquals("78.35 meters", row(list, 0, R.id.distance));
        assertEquals("T-201", row(list, 2, R.id.title));
        assertEquals("Posta", row(list, 2, R.id.station));
        // Distances are shown with a thousands separator and two decimals.
        assertEquals("1,733.77 meters", row(list, 2, R.id.distance));
    }

    @Test
    public void bajajListsTheBajajNearTheUserNearestFirst() {
        Screens.locate(KARIAKOO_LAT, KARIAKOO_LON);
        ListView list = results(search(R.id.bajajButton, SearchBajajActivity.class));

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("B-101", row(list, 0, R.id.title));
        assertEquals("Kariakoo", row(list, 0, R.id.station));
        assertEquals("B-201", row(list, 1, R.id.title));
        assertEquals("1,733.77 meters", row(list, 1, R.id.distance));
    }

    @Test
    public void aPlaceFarFromEveryStationShowsNotFound() {
        // A point far from every station, so the search answers with no vehicles.
        Screens.locate(-6.1630, 35.7516);
        SearchBajajActivity search = search(R.id.bajajButton, SearchBajajActivity.class);
        ListView list = results(search);

        // In the empty case the list is left with no adapter and the missingItem text is shown
        // instead.
        assertNull(list.getAdapter());
        TextView missing = (TextView) search.findViewById(R.id.missingItem);
        assertEquals(View.VISIBLE, missing.getVisibility());
        assertTrue(missing.getText().toString().contains("Nothing found near you"));
    }

    @Test
    public void withoutNetworkTheConnectionDialogOpensSettingsOrCloses() {
        Screens.locate(KARIAKOO_LAT, KARIAKOO_LON);
        // With no active network the search screen shows its connection dialog rather than
        // searching.
        shadowOf((ConnectivityManager) Screens.app().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        int[] buttons = {R.id.btnWifi, R.id.btnMobile, R.id.btnExit};
        // Matches buttons by index: Wi-Fi opens wireless settings, mobile opens data roaming
        // settings, and exit starts nothing, hence null.
        String[] settings = {Settings.ACTION_WIRELESS_SETTINGS, Settings.ACTION_DATA_ROAMING_SETTINGS, null};

        for (int i = 0; i < buttons.length; i++) {
            // Every pass starts a fresh entry and search screen, because each dialog button
            // finishes the search screen.
            SearchTaxiActivity search = search(R.id.taxiButton, SearchTaxiActivity.class);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(search.getString(R.string.connection_error_message),
                    ((TextView) dialog.findViewById(R.id.dialogMessage)).getText().toString());

            dialog.findViewById(buttons[i]).performClick();
            Intent opened = shadowOf(search).getNextStartedActivity();
            // A missing intent is mapped to a null action so the exit case compares equal to its
            // null entry.
            assertEquals(settings[i], opened == null ? null : opened.getAction());
            assertTrue(search.isFinishing());
        }
    }

    @Test
    public void backReturnsToTheEntryScreen() {
        SearchTaxiActivity search = search(R.id.taxiButton, SearchTaxiActivity.class);
        search.onBackPressed();

        assertTrue(search.isFinishing());
        // Screens.next is expected to find the entry screen started by the back press; it fails
        // the test otherwise.
        Screens.next(search, AppEntryFullscreenActivity.class);
    }
}
