/*
 * Shows one bajaj record that arrives as a serializable extra: text labels, driver call buttons, a
 * photo, a local like toggle and a view count. onCreate reads the extra, binds the views and lets
 * InitViews fill them. It also registers a phone-state listener that relaunches the app with a
 * "feedback" extra after a call ends, and starts GetViewsCount, which calls the "GetAddHit" method
 * on the server and gets back a total. That total is cached in preferences under "ViewsCount", so
 * the last known value shows as soon as the screen opens, before the network reply.
 */
package com.synovex.grabusafiri.ui;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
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
import com.synovex.grabusafiri.model.bajaj.AndroidUsafiriBajaj;
import com.synovex.grabusafiri.model.bajaj.AndroidUsafiriBajajDriver;
import com.synovex.grabusafiri.model.bajaj.AndroidUsafiriBajajStation;
import com.synovex.grabusafiri.session.SessionPreference;
import com.synovex.grabusafiri.util.media.ImageUtil;
import com.synovex.grabusafiri.util.networking.JSONHttpURLConnectionClient;
import com.synovex.grabusafiri.util.stats.AppInstallation;
import com.synovex.grabusafiri.util.tags.HtmlTagsUtility;
import com.synovex.grabusafiri.util.uri.UriUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BajajActivity extends AppBaseActivity implements View.OnClickListener {
    private ShareActionProvider mShareActionProvider;
    /**
     * Likes and Liked live only in memory and start from zero and false each time the activity is
     * created.
     */
    private int Likes = 0;
    private boolean Liked = false;
    private static boolean LIKES_PERSISTED = false;
    /**
     * Written by GetViewsCount on its background thread and read on the main thread in
     * onPostExecute.
     */
    private int ViewsCount = 0;
    private boolean LikesInitialized = false;
    private IconTextView likesIconButton;
    private TextView likesCountBadge;
    private TextView viewsCountBadge;
    private ImageView photoMain;
    private String InstallationId;
    private int ProviderId;
    private String ProviderName;
    private String mActivityTitle;
    private SessionPreference preference;
    ProgressDialog progressDialog;
    private SessionPreference session;
    /**
     * Kept as a field so onDestroy can unregister the same listener instance.
     */
    private PhoneCallListener phoneListener;

    @Override
    public void setTitle(CharSequence title) {
        // Every later setTitle call shows its text in upper case.
        super.setTitle(title.toString().toUpperCase());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bajaj);

        InstallationId = AppInstallation.id(this);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // The record is read from the "bi" extra; if it is null, InitViews is skipped and only the
        // default title is shown.
        final AndroidUsafiriBajaj bi = (AndroidUsafiriBajaj) getIntent().getExtras().getSerializable("bi");

        if(bi != null){
            if(bi.getId() != null)
                mActivityTitle = "BAJAJ : " + bi.getId();
            else mActivityTitle = getString(R.string.title_activity_bajaj);
        }else mActivityTitle = getString(R.string.title_activity_bajaj);

        // Calls the superclass directly, which skips the uppercasing override.
        super.setTitle(mActivityTitle);

        // Both objects point at the same default preferences file, because that file belongs to
        // the application whatever Context is passed.
        preference = new SessionPreference(getApplicationContext());
        session = new SessionPreference(this);

        InitializeComponents();
        if(bi != null)
            InitViews(bi);

        phoneListener = new PhoneCallListener();
        TelephonyManager telephonyManager = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneListener,
                PhoneStateListener.LISTEN_CALL_STATE);

        // Shows the count cached on an earlier visit; an absent key reads as 0 and shows nothing.
        if(session != null && session.getSessionInteger("ViewsCount") > 0){
            final int viewsCount = session.getSessionInteger("ViewsCount");
            updateViewsCount(viewsCount);
        }

        // get views count
        if(bi != null && !"".equals(bi.getId())){
            // GetViewsCount reads these by index: record id, installation id, then flag "1".
            String id = bi.getId();
            String[] args = {String.valueOf(id), InstallationId, String.valueOf(1)};
            if(args != null && args.length >= 3)
                new GetViewsCount().execute(args);
        }
    }

    private class PhoneCallListener extends PhoneStateListener {

        /**
         * True only between an off-hook state and the next idle state, so each call triggers at
         * most one relaunch.
         */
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

                isPhoneCalling = true;
            }

            if (TelephonyManager.CALL_STATE_IDLE == state) {
                // run when class initial and phone call ended, need detect flag
                // from CALL_STATE_OFFHOOK
                Log.i(LOG_TAG, "IDLE");

                if (isPhoneCalling) {

                    Log.i(LOG_TAG, "restart app");

                    // restart app
                    Intent i = getBaseContext().getPackageManager()
                            .getLaunchIntentForPackage(
                                    getBaseContext().getPackageName());
                    // With CLEAR_TOP, if the launch activity is already in the task, the
                    // activities above it (this one among them) are finished and it comes to the
                    // front.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("feedback", true);
                    startActivity(i);

                    // Cleared so a later idle report with no new call does not relaunch again.
                    isPhoneCalling = false;
                }

            }
        }
    }

    private void InitializeComponents(){
        viewsCountBadge = findViewById(R.id.viewsCountBadge);
        photoMain = findViewById(R.id.photoMain);

        // initialize likes button
        likesCountBadge = findViewById(R.id.likesCountBadge);
        likesIconButton = findViewById(R.id.likesIconButton);
        // The like button gets its own listener; the activity's onClick only handles the call
        // buttons.
        likesIconButton.setOnClickListener(new LikesOnClickListener());
    }

    private void InitViews(AndroidUsafiriBajaj bi){
        AndroidUsafiriBajajStation station = bi.getStation();
        List<AndroidUsafiriBajajDriver> driverList = bi.getDrivers();

        TextView txtId = findViewById(R.id.bajajId);
        TextView txtTitle = findViewById(R.id.title);
        TextView txtStation = findViewById(R.id.station);
        TextView txtDistance = findViewById(R.id.distance);
        TextView txtSummary = findViewById(R.id.summary);
        TextView txtCapacity = findViewById(R.id.capacity);
        TextView txtWorkingHours = findViewById(R.id.workinghours);
        TextView txtNotice = findViewById(R.id.notice);
        TextView txtAmenities = findViewById(R.id.amenities);
        Button vodaButton = findViewById(R.id.vodaButtonCall);
        Button tigoButton = findViewById(R.id.tigoButtonCall);
        Button airButton = findViewById(R.id.tigoButtonCall);

        // These buttons go to the activity's onClick, which takes the number to dial from the
        // button label.
        vodaButton.setOnClickListener(this);
        tigoButton.setOnClickListener(this);
        airButton.setOnClickListener(this);

        ImageView view = findViewById(R.id.thumbnail);

        txtId.setText(bi.getId());
        txtTitle.setText(bi.getId());
        if(station != null)
            txtStation.setText(station.getName());
        // Two decimals with grouping, so 1234.5 becomes "1,234.50"; the separators follow the
        // default locale.
        String dist = String.format("%1$,.2f", bi.getDistance());
        txtDistance.setText(dist + " meters");
        if(station != null) {
            // If there is no summary, the station name is used instead; both pass through
            // Html.fromHtml with HtmlTagsUtility as the handler for tags Android does not handle
            // itself.
            if(station.getSummary() != null)
                txtSummary.setText(Html.fromHtml(station.getSummary(), null, new HtmlTagsUtility()));
            else
                txtSummary.setText(Html.fromHtml(station.getName(), null, new HtmlTagsUtility()));
        }

        // A capacity of 0 or less leaves the label as it is in the layout.
        if(bi.getCapacity() > 0)
            txtCapacity.setText(String.valueOf(bi.getCapacity()));

        // Hours show only when both start and finish exist; otherwise "24/7" is shown.
        if(bi.getTimeStart() != null && bi.getTimeFinish() != null)
            txtWorkingHours.setText(bi.getTimeStart() + " ~ " + bi.getTimeFinish());
        else txtWorkingHours.setText("24/7");

        // A missing notice is replaced by a fixed no-smoking message.
        if(bi.getNotice() != null)
            txtNotice.setText(bi.getNotice());
        else txtNotice.setText("Smoking is strictly prohibited");

        txtAmenities.setText(Html.fromHtml(Amenities.Taxi(), null, new HtmlTagsUtility()));

        // Each driver overwrites the labels, so for each button the last driver in the list with
        // that number set wins; a driver without numbers leaves the earlier labels in place.
        if(driverList != null){
            for(AndroidUsafiriBajajDriver driver : driverList){
                if(driver.getTelPrimary() != null){
                    vodaButton.setText("Call " + driver.getTelPrimary());
                    vodaButton.setVisibility(View.VISIBLE);
                }

                if(driver.getTelSecondary() != null){
                    tigoButton.setText("Call " + driver.getTelSecondary());
                    tigoButton.setVisibility(View.VISIBLE);
                }
            }
        }


        final String thisUrl = "";
        if(thisUrl == "")
            Picasso.with(getApplicationContext()).load(R.drawable.taxi_photo_default)
                    .error(R.drawable.taxi_photo_default)
                    .into(photoMain);
        else if(ImageUtil.IsImage(thisUrl)){
            Uri uri = UriUtil.getUriFromUrl(thisUrl);
            ProgressBar progressBar = findViewById(R.id.progressBar);
            progressBar.setVisibility(View.VISIBLE);
            Picasso.with(this)
                    .load(uri)
                    .into(photoMain, new ImageLoadedCallback(progressBar){
                        @Override
                        public void onSuccess() {
                            if (this.progressBar != null) {
                                this.progressBar.setVisibility(View.GONE);
                            }
                        }
                    });
        }else {
            photoMain.setImageResource(R.drawable.taxi_photo_default);
        }
    }

    /**
     * Holds the progress bar so a subclass can hide it on success; onError does nothing here, so
     * the bar stays visible when a load fails.
     */
    private class ImageLoadedCallback implements Callback {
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

    private class LikesOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Liking raises the count and turns the icon red; unliking lowers the count but never
            // below 0. Neither branch writes likesCountBadge or saves anything, so the count
            // exists only in the Likes field.
            if (v.getId() == R.id.likesIconButton) {
                if (Liked) {
                    if (Likes > 0) Likes--;
                    Liked = false;
                } else {
                    Likes++;
                    likesIconButton.setTextColor(getResources().getColor(R.color.likes_badge_red_color));
                    Liked = true;
                }
            }
        }
    }


    private void updateViewsCount(int count){
        // Saved before it is shown, so onCreate can display this value on the next visit before
        // the server replies.
        session.setSessionInteger("ViewsCount", count);
        viewsCountBadge.setText(String.valueOf(count));
    }

    @Override
    protected void onDestroy() {
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener,
                PhoneStateListener.LISTEN_NONE);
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
        final int id = item.getItemId();
        // Settings is consumed with no action and returns true, home behaves like back, and any
        // other item is passed to the superclass.
        boolean result = true;
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // settings item is consumed without action
        } else if(id == android.R.id.home){
            super.onBackPressed();
        } else result = super.onOptionsItemSelected(item);

        return result;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if(id == R.id.tigoButtonCall || id == R.id.vodaButtonCall || id == R.id.airtelButtonCall){
            // Takes the second space-separated word of the label set in InitViews, so "Call 12345"
            // yields "12345". ACTION_CALL dials without further user input and needs the
            // CALL_PHONE permission.
            String tel = ((Button)v).getText().toString().split(" ")[1];
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + tel));
            startActivity(callIntent);
        }
    }

    class GetViewsCount extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... args) {
            ContentValues nameValuePairs = new ContentValues();

            // A null array returns early; otherwise the method returns null, and onPostExecute
            // does not use the result.
            if(args == null) return "";

            String method = "GetAddHit";
            // The field names taxiId, userid and flag take args 0 to 2, in the order onCreate
            // builds them.
            if(args != null && args.length > 0){
                nameValuePairs.put("taxiId", args[0]);
                nameValuePairs.put("userid", args[1]);
                nameValuePairs.put("flag", args[2]);
            }

            JSONHttpURLConnectionClient jsonHttpClient = new JSONHttpURLConnectionClient();
            Integer responseCount = jsonHttpClient.Get("https://api.example/api/grab_usafiri_mobile_taxi/" + method, nameValuePairs, Integer.class);

            // A missing, zero or negative response leaves ViewsCount unchanged.
            if(responseCount != null && responseCount > 0)
                ViewsCount = responseCount;
            else Log.e("JSON Data", "Didn't receive any data from server!");
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute already runs on the main thread, so the Runnable runs at once; only a
            // positive count updates the badge and the cached value.
            runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    //Stuff that updates the UI
                    if(ViewsCount > 0)
                        updateViewsCount(ViewsCount);
                }
            });
        }
    }
}
