/*
 * Shows the details of one taxi passed in the launching intent, lets the user call its driver, and
 * records each finished call. onCreate reads the serialized taxi under "bi" and fills the views
 * through InitViews. It then registers a PhoneCallListener for call state and starts GetViewsCount
 * to fetch a view count from a stats endpoint. onClick stores the dialled number in tel and the
 * start time in timeBegin, then starts the call. When the listener later sees the line go idle
 * after being off-hook, it sends those fields, the end time and the station coordinates to
 * PersistActivityCall, then relaunches the app with a feedback flag.
 */
package com.synovex.grabusafiri.ui;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.ShareActionProvider;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.IconTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.synovex.grabusafiri.AppBaseActivity;
import com.synovex.grabusafiri.R;
import com.synovex.grabusafiri.constants.Amenities;
import com.synovex.grabusafiri.model.taxi.AndroidUsafiriTaxi;
import com.synovex.grabusafiri.model.taxi.AndroidUsafiriTaxiDriver;
import com.synovex.grabusafiri.model.taxi.AndroidUsafiriTaxiStation;
import com.synovex.grabusafiri.service.transaction.PersistActivityCall;
import com.synovex.grabusafiri.session.SessionPreference;
import com.synovex.grabusafiri.util.media.ImageUtil;
import com.synovex.grabusafiri.util.networking.JSONHttpURLConnectionClient;
import com.synovex.grabusafiri.util.stats.AppInstallation;
import com.synovex.grabusafiri.util.tags.HtmlTagsUtility;
import com.synovex.grabusafiri.util.time.DateUtil;
import com.synovex.grabusafiri.util.uri.UriUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TaxiActivity extends AppBaseActivity implements View.OnClickListener {

    /**
     * Station coordinates, copied in InitViews and sent as strings with the call record; they stay
     * 0.0 when no taxi was passed.
     */
    private double Lat;
    private double Lon;
    private String InstallationId;

    private String mActivityTitle;
    private ShareActionProvider mShareActionProvider;
    private int ProviderId;
    private String ProviderName;
    /**
     * Like count and state, changed only by LikesOnClickListener; Likes is never decremented below
     * zero.
     */
    private int Likes = 0;
    private boolean Liked = false;
    /**
     * Written on the background thread by GetViewsCount and read on the UI thread in
     * onPostExecute; keeps its last value when a request returns nothing.
     */
    private int ViewsCount = 0;
    private boolean LikesInitialized = false;
    ProgressDialog progressDialog;

    private TextView txtId, txtTitle, txtStation, txtSummary, txtDistance,
            txtWorkingHours, txtCapacity, txtNotice, txtAmenities, viewsCountBadge, likesCountBadge;
    private ImageView photoMain;

    /**
     * tel and timeBegin are set in onClick and timeEnd in the listener; they live on the activity
     * so the listener can read them after the call ends.
     */
    private String tel, timeEnd, timeBegin;
    /**
     * session keeps the last known view count under "ViewsCount" across visits; preference is
     * built from the application context instead of the activity.
     */
    private SessionPreference preference, session;

    private IconTextView likesIconButton;
    private PhoneCallListener phoneListener;
    private static boolean LIKES_PERSISTED = false;

    @Override
    public void setTitle(CharSequence title) {
        // Every title set through this method shows in capitals.
        title = title.toString().toUpperCase();
        super.setTitle(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taxi);
        InstallationId = AppInstallation.id(this);

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // The taxi arrives serialized under the key "bi"; a taxi with id "T12" gives the title
        // "TAXI : T12", and a missing taxi or id falls back to the string resource.
        AndroidUsafiriTaxi bi = (AndroidUsafiriTaxi) getIntent().getExtras()
                .getSerializable("bi");
        if (bi == null || bi.getId() == null) {
            mActivityTitle = getString(R.string.title_activity_taxi);
        } else {
            mActivityTitle = "TAXI : " + bi.getId();
        }
        // Calling super.setTitle here bypasses this class's upper-casing override, so the title
        // keeps its case.
        super.setTitle(mActivityTitle);

        preference = new SessionPreference(getApplicationContext());
        session = new SessionPreference(this);

        // Must run before updateViewsCount below, which writes to viewsCountBadge assigned here.
        InitializeComponents();

        if (bi != null)
            InitViews(bi);


        // Initialize My Phone State Listener
        phoneListener = new PhoneCallListener();
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneListener,
                PhoneStateListener.LISTEN_CALL_STATE);

        // Shows the count cached on an earlier visit at once, before the network result arrives.
        if (session != null && session.getSessionInteger("ViewsCount") > 0) {
            int viewsCount = session.getSessionInteger("ViewsCount");
            updateViewsCount(viewsCount);
        }

        // Transaction for getting the updated view counts (flag 1 for views)
        if (bi != null && !"".equals(bi.getId())) {
            String id = bi.getId();
            // The three values become path segments of the stats request: taxi id, installation id
            // and the flag 1 for views.
            String[] args = new String[]{String.valueOf(id), InstallationId, String.valueOf(1)};

            if (args != null && args.length >= 3)
                new GetViewsCount().execute(args);
        }
    }

    // Initializes the elements
    private void InitializeComponents() {
        // Badges
        viewsCountBadge = findViewById(R.id.viewsCountBadge);

        // Main Photo
        photoMain = findViewById(R.id.photoMain);
        likesCountBadge = findViewById(R.id.likesCountBadge);

        // Buttons
        likesIconButton = findViewById(R.id.likesIconButton);
        likesIconButton.setOnClickListener(new LikesOnClickListener());
    }

    // Initializes the views
    private void InitViews(AndroidUsafiriTaxi bi) {
        AndroidUsafiriTaxiStation station = bi.getStation();
        List<AndroidUsafiriTaxiDriver> driverList = bi.getDrivers();

        txtId = findViewById(R.id.bajajId);
        txtTitle = findViewById(R.id.title);
        txtStation = findViewById(R.id.station);
        txtDistance = findViewById(R.id.distance);
        txtSummary = findViewById(R.id.summary);
        txtCapacity = findViewById(R.id.capacity);
        txtWorkingHours = findViewById(R.id.workinghours);
        txtNotice = findViewById(R.id.notice);
        txtAmenities = findViewById(R.id.amenities);

        Button vodaButton = findViewById(R.id.vodaButtonCall);
        Button tigoButton = findViewById(R.id.tigoButtonCall);
        Button airButton = findViewById(R.id.tigoButtonCall);
        // All call buttons route to this activity's onClick, which tells them apart by view id.
        vodaButton.setOnClickListener(this);
        tigoButton.setOnClickListener(this);
        airButton.setOnClickListener(this);

        ImageView view = findViewById(R.id.thumbnail);

        // Location of the taxi station
        this.Lat = station.getLat();
        this.Lon = station.getLon();

        // txtId's text is later read back by the phone listener as the vehicle id of the call
        // record.
        txtId.setText(bi.getId());
        txtTitle.setText(bi.getId());
        if (station != null)
            txtStation.setText(station.getName());

        // Formats with grouping and two decimals, so 1234.5 gives "1,234.50" in an English locale;
        // separators follow the default locale.
        String dist = String.format("%1$,.2f", bi.getDistance());
        txtDistance.setText(dist + " meters");

        // The summary falls back to the station name; both are parsed as HTML, with
        // HtmlTagsUtility handling tags Html does not support.
        if (station.getSummary() != null) {
            txtSummary.setText(Html.fromHtml(station.getSummary(), null,
                    new HtmlTagsUtility()));
        } else {
            txtSummary.setText(Html.fromHtml(station.getName(),
                    null, new HtmlTagsUtility()));
        }

        // A capacity of zero or less leaves the layout's own text in place.
        if (bi.getCapacity() > 0) {
            txtCapacity.setText(String.valueOf(bi.getCapacity()));
        }
        // Both times are needed for a range such as "06:00 ~ 22:00"; if either is missing, "24/7"
        // is shown.
        if (bi.getTimeStart() != null && bi.getTimeFinish() != null) {
            String hours = bi.getTimeStart() + " ~ " + bi.getTimeFinish();
            txtWorkingHours.setText(hours);
        } else {
            txtWorkingHours.setText("24/7");
        }
        if (bi.getNotice() != null) {
            txtNotice.setText(bi.getNotice());
        } else {
            // Set default notice
            txtNotice.setText("Smoking is strictly prohibited");
        }

        txtAmenities.setText(Html.fromHtml(Amenities.Taxi(), null, new HtmlTagsUtility()));
        // Each driver overwrites the button text, so the last driver with a primary number decides
        // the first button and the last with a secondary number decides the second; with drivers A
        // (0711) and B (0722), it reads "Call 0722".
        if (driverList != null) {
            for (AndroidUsafiriTaxiDriver driver : driverList) {
                if (driver.getTelPrimary() != null) {
                    // The "Call <number>" text is parsed in onClick by splitting on spaces, so the
                    // number itself must contain none.
                    vodaButton.setText("Call " + driver.getTelPrimary());
                    vodaButton.setVisibility(View.VISIBLE);
                }
                if (driver.getTelSecondary() != null) {
                    tigoButton.setText("Call " + driver.getTelSecondary());
                    tigoButton.setVisibility(View.VISIBLE);
                }
            }
        }

        // Photo
        String thisUrl = "";
        if (thisUrl == "") {
            // The default drawable is used both as the image and as Picasso's error fallback.
            Picasso.with(getApplicationContext())
                    .load(R.drawable.taxi_photo_default)
                    .error(R.drawable.taxi_photo_default).into(photoMain);
        } else if (ImageUtil.IsImage(thisUrl)) {
            Uri uri = UriUtil.getUriFromUrl(thisUrl);

            // The bar is shown before loading starts and hidden by the overridden onSuccess once
            // Picasso has set the image.
            ProgressBar progressBar = findViewById(R.id.progressBar);
            progressBar.setVisibility(View.VISIBLE);

            Picasso.with(this).load(uri).into(photoMain, new ImageLoadedCallback(progressBar) {
                @Override
                public void onSuccess() {
                    if (this.progressBar != null) {
                        this.progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            photoMain.setImageResource(R.drawable.taxi_photo_default);
        }
    }

    /**
     * Caching the count lets the next onCreate show it immediately; viewsCountBadge must already
     * be assigned.
     */
    private void updateViewsCount(int count) {
        session.setSessionInteger("ViewsCount", count);
        viewsCountBadge.setText(String.valueOf(count));
    }

    @Override
    protected void onDestroy() {
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneListener,
                PhoneStateListener.LISTEN_NONE);
        // Unregistering with LISTEN_NONE first stops the telephony service from calling back into
        // a destroyed activity.
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_taxi, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Settings is consumed with no action, home behaves like Back, and any other item is left
        // to the superclass.
        int id = item.getItemId();

        // Let super handle the item
        boolean handled = true;
        if (id == R.id.action_settings) {

        } else if (id == android.R.id.home) {
            super.onBackPressed();
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.tigoButtonCall || id == R.id.vodaButtonCall
                || id == R.id.airtelButtonCall) {
            // Recorded just before the call starts; paired with timeEnd from the listener to give
            // the call's duration.
            timeBegin = DateUtil.getCurrentTime();

            // Button text is "Call <number>"
            tel = ((Button) v).getText().toString().split(" ")[1];

            // For a button reading "Call 0712345678", index 1 of the split is "0712345678".
            // ACTION_CALL dials without confirmation and needs the CALL_PHONE permission.
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + tel));
            startActivity(callIntent);
        }
    }

    // Transaction task for getting the views counts
    class GetViewsCount extends AsyncTask<String, String, String> {
        /**
         * Builds the path /taxiid/userid/flag/, so args {"T12", "abc", "1"} ends in
         * ".../hit/T12/abc/1/", and asks the client for an Integer. It always returns null; the
         * count travels through the ViewsCount field.
         */
        @Override
        protected String doInBackground(String... args) {
            ContentValues values = new ContentValues();
            if (args == null) return "";

            // URL
            String taxiid = args[0];
            String userid = args[1];
            // A non-numeric flag would throw NumberFormatException; onCreate always passes "1".
            int flag = Integer.parseInt(args[2]);
            StringBuffer urlBuilder = new StringBuffer();
            urlBuilder.append("http://api.example/api/usafiri/taxi/stats/hit");
            urlBuilder.append("/" + taxiid);
            urlBuilder.append("/" + userid);
            urlBuilder.append("/" + flag);
            urlBuilder.append("/");

            // Build json string
            JSONHttpURLConnectionClient jsonHttpClient = new JSONHttpURLConnectionClient();
            Integer responseCount = jsonHttpClient.Get(urlBuilder.toString().trim(),
                    null, Integer.class);

            // A null or zero response is treated as no data and only logged.
            if (responseCount != null && responseCount > 0) {
                ViewsCount = responseCount;
            } else {
                Log.e("JSON Data", "Didn't receive any data from server!");
            }
            return null;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(final String result) {
            TaxiActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only a positive count updates the badge and the cache, so a failed request
                    // leaves the value shown from the session.
                    if (ViewsCount > 0) {
                        updateViewsCount(ViewsCount);
                    }
                }
            });
        }
    }

    /**
     * Detects the end of a call by seeing IDLE after OFFHOOK. IDLE is also delivered right after
     * registration; because isPhoneCalling starts false, that first event records nothing.
     */
    private class PhoneCallListener extends PhoneStateListener {

        private boolean isPhoneCalling = false;

        String LOG_TAG = "LOGGING 123";

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (TelephonyManager.CALL_STATE_RINGING == state) {
                // phone ringing
                Log.i(LOG_TAG, "RINGING, number: " + incomingNumber);
            }

            if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
                // active
                Log.i(LOG_TAG, "OFFHOOK");

                // Set for any call that goes off-hook, not only ones started through onClick.
                isPhoneCalling = true;
            }

            if (TelephonyManager.CALL_STATE_IDLE == state) {
                // run when class initial and phone call ended, need detect flag
                // from CALL_STATE_OFFHOOK
                Log.i(LOG_TAG, "IDLE");

                if (isPhoneCalling) {
                    Log.i(LOG_TAG, "restart app");

                    timeEnd = DateUtil.getCurrentTime();

                    String regId = AppInstallation.id(TaxiActivity.this);

                    // Details of the finished call
                    Intent persistIntent = new Intent(TaxiActivity.this, PersistActivityCall.class);
                    persistIntent.putExtra("callee", tel);
                    // The caller is the number passed with the IDLE callback.
                    persistIntent.putExtra("caller", incomingNumber);

                    // txtId is assigned only in InitViews, so this read needs a taxi to have been
                    // passed.
                    persistIntent.putExtra("vehicleId", txtId.getText().toString());
                    persistIntent.putExtra("regId", regId);
                    persistIntent.putExtra("timeBegin", timeBegin);
                    persistIntent.putExtra("timeEnd", timeEnd);
                    persistIntent.putExtra("lat", String.valueOf(Lat));
                    persistIntent.putExtra("lon", String.valueOf(Lon));
                    // Every value reaches the service as a string extra.
                    startService(persistIntent);

                    // Relaunch the app asking for feedback
                    Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                    // CLEAR_TOP brings the app's launch activity to the front, finishing any
                    // activities above it if it is already in the task; the "feedback" extra is
                    // there for it to read.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("feedback", true);

                    startActivity(i);

                    // Reset so that later IDLE events do not record the same call again.
                    isPhoneCalling = false;
                }

            }
        }

    }

    // Listener for likes on click
    private class LikesOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Each tap toggles Liked: liking increments Likes and tints the icon with the likes
            // badge color, and unliking decrements it but not below zero.
            if (v.getId() == R.id.likesIconButton) {

                if (Liked) {
                    if (Likes > 0)
                        Likes--;

                    Liked = false;
                } else {
                    Likes++;
                    likesIconButton.setTextColor(getResources().getColor(R.color.likes_badge_red_color));

                    Liked = true;
                }
            }
        }
    }

    /**
     * Holds the progress bar for the image load; both callbacks are empty here, and the anonymous
     * subclass in InitViews overrides onSuccess to hide the bar.
     */
    private class ImageLoadedCallback implements com.squareup.picasso.Callback {
        ProgressBar progressBar;

        public ImageLoadedCallback(ProgressBar progBar) {
            progressBar = progBar;
        }

        @Override
        public void onSuccess() {

        }

        @Override
        public void onError() {

        }
    }

}
