/*
 * Follows a tapped search row into its detail screen, TaxiActivity or BajajActivity, and checks
 * what it shows and what it does around a phone call. searchAndTap reuses SearchActivityTest's
 * helpers to search near Kariakoo and click a row; the detail screen is then either taken from the
 * search screen's started activities or built later from the captured intent with Screens.start,
 * which lets a test prepare the session store or the AsyncTask executor before the screen exists.
 * Views counts are checked against the API replacement through JSONHttpURLConnectionClient, calls
 * are simulated with the shadow TelephonyManager, and one test sends all HTTP through an
 * unreachable proxy.
 */
package com.synovex.grabusafiri.ui;

import static android.os.Looper.getMainLooper;
import static com.synovex.grabusafiri.Screens.KARIAKOO_LAT;
import static com.synovex.grabusafiri.Screens.KARIAKOO_LON;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.synovex.grabusafiri.AppEntryFullscreenActivity;
import com.synovex.grabusafiri.R;
import com.synovex.grabusafiri.Screens;
import com.synovex.grabusafiri.service.transaction.PersistActivityCall;
import com.synovex.grabusafiri.session.SessionPreference;
import com.synovex.grabusafiri.util.networking.JSONHttpURLConnectionClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VehicleActivityTest {

    /**
     * Endpoint listing stored call records; the call test reads it before and after the recording
     * service runs.
     */
    private static final String CALLS =
            "https://api.example/api/grab_usafiri_mobile_taxi_trans_call/PostCallTransaction";

    /** Searches near Kariakoo from the entry screen and taps the row at the position. */
    private static Activity searchAndTap(int button, Class<? extends Activity> search, int position) {
        Screens.locate(KARIAKOO_LAT, KARIAKOO_LON);
        Activity searchScreen = SearchActivityTest.search(button, search);
        ListView list = SearchActivityTest.results(searchScreen);
        // The row view comes from the adapter and the position doubles as the item id, which is
        // what the list's click listener receives.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return searchScreen;
    }

    private static <T extends Activity> T tapRow(int button, Class<? extends Activity> search, int position,
                                                 Class<T> type) {
        return Screens.next(searchAndTap(button, search, position), type);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits for the screen's views count, then checks it is the count the API replacement keeps. */
    private static void assertViewsFromServer(Activity screen, String countUrl) {
        // The badge starts empty, so a non-empty badge means the count request has answered.
        Screens.waitUntil(() -> !text(screen, R.id.viewsCountBadge).isEmpty());
        int shown = Integer.parseInt(text(screen, R.id.viewsCountBadge));
        // The assert expects this second GET of the check URL to return one more than the badge
        // shows, so each GET is taken to add one view.
        assertEquals(shown + 1, (int) new JSONHttpURLConnectionClient().Get(countUrl, null, Integer.class));
    }

    /** The phone goes off-hook with a call and back to idle. */
    private static void callEnds() {
        TelephonyManager phone = (TelephonyManager) Screens.app().getSystemService(TelephonyManager.class);
        // Both states are set in order so a listener sees the call begin and then end.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "0713999999");
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "0713999999");
    }

    @Test
    public void aTappedTaxiShowsItsDetailsViewsAndDrivers() {
        TaxiActivity taxi = tapRow(R.id.taxiButton, SearchTaxiActivity.class, 0, TaxiActivity.class);

        // Row 0 near Kariakoo is T-101, as SearchActivityTest asserts, and the title joins the
        // vehicle type with its id.
        assertEquals("TAXI : T-101", taxi.getTitle().toString());
        assertEquals("T-101", text(taxi, R.id.title));
        assertEquals("Kariakoo", text(taxi, R.id.station));
        assertEquals("78.35 meters", text(taxi, R.id.distance));
        // The summary is compared after trim, so whitespace around the shown text does not matter.
        assertEquals("Corner of Msimbazi and Uhuru streets, by the market.", text(taxi, R.id.summary).trim());
        assertEquals("4", text(taxi, R.id.capacity));
        assertEquals("06:00 ~ 22:00", text(taxi, R.id.workinghours));
        assertEquals("Seat belts on, please", text(taxi, R.id.notice));
        assertTrue(text(taxi, R.id.amenities).contains("Phone booking"));
        assertEquals("Call 0754000101", text(taxi, R.id.vodaButtonCall));
        assertEquals("Call 0715000101", text(taxi, R.id.tigoButtonCall));
        // The taxi and the bajaj screens each call their own hit URL, of different forms, so each
        // test passes its own.
        assertViewsFromServer(taxi, "http://api.example/api/usafiri/taxi/stats/hit/T-101/check/1/");

        TextView like = (TextView) taxi.findViewById(R.id.likesIconButton);
        like.performClick();
        // A tap on the like button turns its text to the red likes color.
        assertEquals(taxi.getResources().getColor(R.color.likes_badge_red_color), like.getCurrentTextColor());
    }

    @Test
    public void aTappedBajajShowsItsDetailsViewsAndAsksFeedbackAfterACall() {
        BajajActivity bajaj = tapRow(R.id.bajajButton, SearchBajajActivity.class, 0, BajajActivity.class);

        assertEquals("BAJAJ : B-101", bajaj.getTitle().toString());
        assertEquals("Kariakoo", text(bajaj, R.id.station));
        assertEquals("3", text(bajaj, R.id.capacity));
        assertEquals("06:00 ~ 22:00", text(bajaj, R.id.workinghours));
        assertEquals("Luggage on the back seat only", text(bajaj, R.id.notice));
        assertEquals("Call 0714000101", text(bajaj, R.id.vodaButtonCall));
        assertEquals("Call 0755000101", text(bajaj, R.id.tigoButtonCall));
        assertViewsFromServer(bajaj, "https://api.example/api/grab_usafiri_mobile_taxi/GetAddHit?taxiId=B-101&flag=1");

        bajaj.findViewById(R.id.tigoButtonCall).performClick();
        // Tapping a call button starts an intent for the tel: URI of the number on that button.
        assertEquals("tel:0755000101", shadowOf(bajaj).getNextStartedActivity().getDataString());
        callEnds();
        // Once the call ends the screen starts another activity carrying a true feedback extra.
        assertTrue(shadowOf(bajaj).getNextStartedActivity().getBooleanExtra("feedback", false));
    }

    @Test
    public void anEndedCallIsRecordedAndTheAppAsksForFeedback() {
        TaxiActivity taxi = tapRow(R.id.taxiButton, SearchTaxiActivity.class, 0, TaxiActivity.class);
        taxi.findViewById(R.id.vodaButtonCall).performClick();
        Intent call = shadowOf(taxi).getNextStartedActivity();
        // The intent uses ACTION_CALL, so the number is dialled directly rather than shown in a
        // dialer.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0754000101", call.getDataString());

        callEnds();
        Intent relaunch = shadowOf(taxi).getNextStartedActivity();
        // The entry screen is relaunched with the feedback flag, which is how FeedbackWizardTest
        // opens the feedback wizard.
        assertEquals(AppEntryFullscreenActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue(relaunch.getBooleanExtra("feedback", false));

        // The ended call also starts PersistActivityCall on the application; Robolectric only
        // records the intent here, so the service has not run yet.
        Intent record = shadowOf(Screens.app()).getNextStartedService();
        assertEquals(PersistActivityCall.class.getName(), record.getComponent().getClassName());
        // The number of stored calls is read first so the wait below can tell when the new record
        // arrives.
        int before = new JSONHttpURLConnectionClient().Get(CALLS, null, JsonArray.class).size();
        // The captured intent is run through the service's create and start command by hand,
        // because a recorded service start does nothing on its own.
        Robolectric.buildService(PersistActivityCall.class, record).create().startCommand(0, 1);
        Screens.waitUntil(() -> new JSONHttpURLConnectionClient().Get(CALLS, null, JsonArray.class).size() > before);

        JsonArray calls = new JSONHttpURLConnectionClient().Get(CALLS, null, JsonArray.class);
        // The newest record is the last element of the returned array.
        JsonObject stored = calls.get(calls.size() - 1).getAsJsonObject();
        assertEquals("T-101", stored.get("taxiId").getAsString());
        assertEquals("0754000101", stored.get("callee").getAsString());
        // Coordinates are compared as strings with three decimals.
        assertEquals("-6.819", stored.get("lat").getAsString());
        assertEquals("39.274", stored.get("lon").getAsString());
        // These values change from run to run, so only that each is present and non-empty is
        // checked.
        for (String field : new String[]{"regId", "timeBegin", "timeEnd"}) {
            assertTrue(field, !stored.get(field).getAsString().isEmpty());
        }
    }

    @Test
    public void missingHoursNoticeAndSummaryFallBack() {
        // Row 2 is T-201 at Posta; the test expects its hours to show 24/7, its notice a fixed
        // no-smoking rule and its summary the station name.
        TaxiActivity taxi = tapRow(R.id.taxiButton, SearchTaxiActivity.class, 2, TaxiActivity.class);

        assertEquals("T-201", text(taxi, R.id.title));
        assertEquals("24/7", text(taxi, R.id.workinghours));
        assertEquals("Smoking is strictly prohibited", text(taxi, R.id.notice));
        assertEquals("Posta", text(taxi, R.id.summary));
    }

    @Test
    public void theCachedViewsCountShowsAtOnceThenTheServersCount() {
        // Only the row tap's intent is kept, so the screen can be built later, after the cache and
        // executor are prepared.
        Intent open = shadowOf(searchAndTap(R.id.taxiButton, SearchTaxiActivity.class, 0)).getNextStartedActivity();

        PausedExecutorService background = new PausedExecutorService();
        // AsyncTasks now queue on a paused executor, so the server request cannot finish before
        // the first check.
        ShadowPausedAsyncTask.overrideExecutor(background);
        SessionPreference session = new SessionPreference(Screens.app());
        // The cached count is written before the screen is created, which is when the badge is
        // first filled.
        session.setSessionInteger("ViewsCount", 4242);
        TaxiActivity taxi = Screens.start(open);
        // With the request held back, the badge can only show the cached value.
        assertEquals("4242", text(taxi, R.id.viewsCountBadge));

        // Releasing the executor lets the request run; the main looper is then idled so the result
        // posted back reaches both the badge and the session.
        background.runAll();
        Screens.waitUntil(() -> !"4242".equals(text(taxi, R.id.viewsCountBadge)));
        shadowOf(getMainLooper()).idle();
        // The server's count both replaces the badge and is written back to the session under
        // ViewsCount.
        assertEquals(text(taxi, R.id.viewsCountBadge), String.valueOf(session.getSessionInteger("ViewsCount")));
        // The assert expects the server's count to be below the seeded 4242, so the new value
        // cannot be the cached one.
        assertTrue(session.getSessionInteger("ViewsCount") < 4242);
    }

    /** The search buttons of the entry screen, and the search and detail screens they lead to. */
    private static final int[] BUTTONS = {R.id.taxiButton, R.id.bajajButton};
    /**
     * BUTTONS, SEARCHES and DETAILS are matched by index: taxi at 0, bajaj at 1.
     */
    private static final List<Class<? extends Activity>> SEARCHES = Arrays.asList(SearchTaxiActivity.class, SearchBajajActivity.class);
    private static final List<Class<? extends Activity>> DETAILS = Arrays.asList(TaxiActivity.class, BajajActivity.class);

    @Test
    public void aScreenStartedWithoutAVehicleShowsItsDefaultTitle() {
        int[] titles = {R.string.title_activity_taxi, R.string.title_activity_bajaj};
        for (int i = 0; i < titles.length; i++) {
            // An empty extras bundle carries no vehicle, so each screen keeps the title from its
            // string resource.
            Activity screen = Screens.start(new Intent(Screens.app(), DETAILS.get(i)).putExtras(new Bundle()));
            assertEquals(screen.getString(titles[i]), screen.getTitle().toString());
        }
    }

    @Test
    public void aClosedDetailScreenNoLongerFollowsCalls() {
        for (int i = 0; i < BUTTONS.length; i++) {
            Intent open = shadowOf(searchAndTap(BUTTONS[i], SEARCHES.get(i), 0)).getNextStartedActivity();
            // The screen goes through its whole lifecycle to destroy before the call, so anything
            // it registered for call states is expected to be gone by then.
            Activity screen = Robolectric.buildActivity(DETAILS.get(i), open).setup().pause().stop().destroy().get();

            callEnds();
            // Nothing started from the destroyed screen shows it did not react to the ended call.
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }

    @Test
    public void anUnreachableServerLeavesTheCachedViewsCount() {
        Intent[] opens = new Intent[BUTTONS.length];
        // Both intents are captured while the server is still reachable, since the search itself
        // needs it.
        for (int i = 0; i < BUTTONS.length; i++) {
            opens[i] = shadowOf(searchAndTap(BUTTONS[i], SEARCHES.get(i), 0)).getNextStartedActivity();
        }
        ProxySelector reachable = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Every URI is routed to a local proxy address the test expects to refuse
                // connections, so each request fails.
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        // The finally block restores the default selector so later tests in the same JVM reach the
        // API replacement again.
        try {
            PausedExecutorService background = new PausedExecutorService();
            ShadowPausedAsyncTask.overrideExecutor(background);
            new SessionPreference(Screens.app()).setSessionInteger("ViewsCount", 4242);
            for (Intent open : opens) {
                Activity screen = Screens.start(open);
                // Running the queued tasks and idling the looper lets the failed request finish
                // fully before the badge is checked.
                background.runAll();
                shadowOf(getMainLooper()).idle();
                // After the failed request both detail screens still show the cached 4242.
                assertEquals("4242", text(screen, R.id.viewsCountBadge));
            }
        } finally {
            ProxySelector.setDefault(reachable);
        }
    }
}
