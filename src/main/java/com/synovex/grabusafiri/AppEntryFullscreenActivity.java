/*
 * Wires three buttons to a LocationProvider. The provider runs from onResume to onPause and pushes
 * each accepted fix into mLastLocation through handleNewLocation. A tap on Taxi or Bajaj copies
 * whatever fix is held at that moment into the next screen's intent. A disabled provider shows up
 * as a toast through OnError.
 */
package com.synovex.grabusafiri;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.synovex.grabusafiri.ui.SearchBajajActivity;
import com.synovex.grabusafiri.ui.SearchTaxiActivity;
import com.synovex.grabusafiri.ui.common.AddressActivity;
import com.synovex.grabusafiri.ui.feedback.wizards.FeedbackWizard;
import com.synovex.grabusafiri.util.location.LocationProvider;
import com.synovex.grabusafiri.util.location.LocationProviderErrorListener;

/**
 * The main screen: Taxi and Bajaj search near the last known location, Contact opens the address
 * page. Started with extra "exit" it closes at once; with extra "feedback" it shows the feedback
 * wizard.
 */
public class AppEntryFullscreenActivity extends AppBaseActivity implements View.OnClickListener,
        LocationProvider.LocationCallback, LocationProviderErrorListener {

    private LocationProvider locationProvider;
    private Location mLastLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before the exit check, so the field is set even on the path that finishes at once.
        locationProvider = new LocationProvider(this, this, this);
        if (getIntent().getBooleanExtra("exit", false)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_app_entry_fullscreen);

        findViewById(R.id.taxiButton).setOnClickListener(this);
        findViewById(R.id.bajajButton).setOnClickListener(this);
        findViewById(R.id.contactButton).setOnClickListener(this);

        // On recreation the fragment manager restores the wizard itself, so adding it again when
        // savedInstanceState is non-null would stack a second copy.
        if (savedInstanceState == null && getIntent().getBooleanExtra("feedback", false)) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.feedbackContainer, new FeedbackWizard()).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // connect() may hand over a last known fix synchronously, so mLastLocation can already be
        // set before the first tap.
        locationProvider.connect();
    }

    @Override
    protected void onPause() {
        super.onPause();
        locationProvider.disconnect();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        Intent intent;
        if (id == R.id.taxiButton) {
            // mLastLocation stays null until a fix arrives; the extra is then null and the search
            // screen gets no location.
            intent = new Intent(this, SearchTaxiActivity.class).putExtra("mTaxiLocation", mLastLocation);
        } else if (id == R.id.bajajButton) {
            intent = new Intent(this, SearchBajajActivity.class).putExtra("mBajajLocation", mLastLocation);
        } else {
            intent = new Intent(this, AddressActivity.class);
        }
        startActivity(intent);
    }

    @Override
    public void handleNewLocation(Location location) {
        mLastLocation = location;
    }

    @Override
    public void OnError(String provider) {
        Toast.makeText(this, getString(R.string.location_provider_off, provider), Toast.LENGTH_SHORT).show();
    }
}
