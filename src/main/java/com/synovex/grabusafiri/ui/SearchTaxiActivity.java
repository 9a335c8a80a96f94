/*
 * Shows taxis near a location passed in by the launching screen: onCreate reads the location,
 * checks connectivity, then runs SearchAll in the background. SearchAll fetches the taxis from a
 * web service into the shared taxiList field, which onPostExecute turns into a TaxiListingAdapter
 * or, when nothing came back, a not-found message. Tapping a taxi opens TaxiActivity with that
 * taxi, and a side drawer with Terms and Help entries opens those screens. When there is no
 * connection, a dialog is shown whose buttons and cancellation come back to this activity's
 * onClick and onCancel.
 */
package com.synovex.grabusafiri.ui;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.synovex.grabusafiri.AppBaseActivity;
import com.synovex.grabusafiri.AppEntryFullscreenActivity;
import com.synovex.grabusafiri.R;
import com.synovex.grabusafiri.adapter.TaxiListingAdapter;
import com.synovex.grabusafiri.adapter.TaxiMenuCategoryListAdapter;
import com.synovex.grabusafiri.constants.NotFound;
import com.synovex.grabusafiri.constants.TaxiMenuCategory;
import com.synovex.grabusafiri.model.AndroidTaxiMenuCategory;
import com.synovex.grabusafiri.model.taxi.AndroidUsafiriTaxi;
import com.synovex.grabusafiri.model.taxi.AndroidUsafiriTaxiViewModel;
import com.synovex.grabusafiri.ui.common.HelpActivity;
import com.synovex.grabusafiri.ui.common.TermsActivity;
import com.synovex.grabusafiri.util.location.LocationProvider;
import com.synovex.grabusafiri.util.network.NetworkConnectionUtil;
import com.synovex.grabusafiri.util.network.ui.DialogUtil;
import com.synovex.grabusafiri.util.networking.JSONHttpURLConnectionClient;
import com.synovex.grabusafiri.util.tags.HtmlTagsUtility;

import java.util.ArrayList;
import java.util.List;

public class SearchTaxiActivity extends AppBaseActivity
                                implements LocationProvider.LocationCallback, View.OnClickListener,
                                        DialogInterface.OnCancelListener{

    private static String TAG = SearchBajajActivity.class.getSimpleName();

    /**
     * Written by SearchAll.doInBackground on a worker thread and read by onPostExecute; it stays
     * null if the service returned nothing usable, and the list view uses that as its cue to show
     * the not-found text.
     */
    private List<AndroidUsafiriTaxi> taxiList;
    private AndroidTaxiMenuCategory menuCategory;
    private List<AndroidTaxiMenuCategory> menuCategoryList;

    //Declare menu drawer components
    private String mActivityTitle;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ListView taxiListView;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Holds the id of the last drawer item clicked; it is recorded but does not change which
     * screen is opened.
     */
    private double MenuIdSelected;
    private TextView txtMissingItem;

    private TaxiMenuCategoryListAdapter menuCategoryListAdapter;
    private TaxiListingAdapter taxiAdapter;
    private ProgressDialog progressDialog;

    private Location mLastLocation;
    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_taxi);

        //Get extra information from the previous intent activity.
        mLastLocation = this.getIntent().getExtras().getParcelable("mTaxiLocation");

        //Set the title
        mActivityTitle = getString(R.string.title_activity_search_taxi).toUpperCase();
        getSupportActionBar().setTitle(mActivityTitle);

        // Must run before setupDrawer and addDrawerItems, since both use the drawer views found
        // here.
        InitializeComponents();

        //Drawer setup
        setupDrawer();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        //Fill the mDrawerList with the menu items

        addDrawerItems();

        if(mLastLocation == null){
            Toast.makeText(SearchTaxiActivity.this, "Location not found!", Toast.LENGTH_LONG).show();
            showNotFound();
        }
        else {

            if(!NetworkConnectionUtil.IsConnected(this)){
                // The activity is passed as the dialog's callbacks, so the exit, Wi-Fi and
                // mobile-data buttons land in onClick and dismissing the dialog lands in onCancel,
                // all of which finish the screen.
                DialogUtil.showDialogConnection(this, this.getString(R.string.connection_error_title),
                        this.getString(R.string.connection_error_message), false, this, this);
            }else {

                // Coordinates are passed as strings and become path segments of the request URL;
                // for example, latitude -6.8 and longitude 39.28 become "-6.8" and "39.28".
                String[] params = {String.valueOf(mLastLocation.getLatitude()), String.valueOf(mLastLocation.getLongitude())};
                // The field is cleared once its coordinates are copied, as the search only needs
                // the parameter array.
                mLastLocation = null;

                new SearchAll().execute(params);
            }
        }
    }

    /**
     * Set up the Activity components
     * */
    private void InitializeComponents(){
        mDrawerList = findViewById(R.id.navList);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        taxiListView = findViewById(R.id.list_bajaj_listing_view);
        // A transparent selector stops rows from being highlighted when tapped.
        taxiListView.setSelector(R.color.transparent);
        mDrawerList.setOnItemClickListener(new TaxiMenuCategoryClickListener());
        taxiListView.setOnItemClickListener(new TaxiInfoItemClickListener());
        txtMissingItem = findViewById(R.id.missingItem);
    }

    /**
     * Set up the drawer.
     */
    private void setupDrawer() {

        mDrawerToggle = new ActionBarDrawerToggle( this, mDrawerLayout,
                R.string.drawer_open, R.string.drawer_close ){

            //Actions when the drawer is closed
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);

                // Restores the screen title that onDrawerOpened replaced with "MENU".
                getSupportActionBar().setTitle(mActivityTitle);

                // Asks the framework to rebuild the options menu so it matches the drawer's new
                // open or closed state.
                invalidateOptionsMenu();
            }
            //Actions when the drawer is open
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                getSupportActionBar().setTitle("MENU");
                invalidateOptionsMenu();
            }

        };

        mDrawerToggle.setDrawerIndicatorEnabled(true);

        //Set the drawer toggle as the DrawerListener
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    private void addDrawerItems() {
        //Initialise the menunavigation list
        menuCategoryList = new  ArrayList<AndroidTaxiMenuCategory>();

        // Only Terms and Help are added, so of the menu ids displayView checks, only these two can
        // come from this drawer.
        menuCategory = new AndroidTaxiMenuCategory(TaxiMenuCategory.TERMS_MENU, "Terms", "", 1);
        menuCategoryList.add(menuCategory);

        menuCategory = new AndroidTaxiMenuCategory(TaxiMenuCategory.HELP_MENU, "Help!", "", 2);
        menuCategoryList.add(menuCategory);

        //Set the adapter of the drawer list
        menuCategoryListAdapter = new TaxiMenuCategoryListAdapter(getApplicationContext(), menuCategoryList);
        mDrawerList.setAdapter(menuCategoryListAdapter);

        //Allows us get the menu items clicked
        mDrawerList.setOnItemClickListener( new TaxiMenuCategoryClickListener() );
    }

    @Override
    public void handleNewLocation(Location location) {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if(dialog !=null) {
            dialog.dismiss();
        }
        // Any cancellation of the connection dialog closes the screen, since there is nothing to
        // show without a search.
        finish();
    }

    @Override
    public void onClick(View view) {
        switch ( view.getId() ){

            case R.id.btnExit:
                finish(); //Closes the activity
                break;

            case R.id.btnWifi:
                //Open up wifi settings and get the wifi connection enabled
                Intent wifi_intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                wifi_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(wifi_intent);
                // The screen finishes after opening the settings, so the user starts a new search
                // once connected.
                finish();
                break;

            case R.id.btnMobile:
                //Open up mobile settings and eneable the mobile data connection
                Intent mobile_intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
                mobile_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mobile_intent);
                finish();
                break;

            default:
                finish();
                break;
        }
    }

    private class TaxiInfoItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //Grab the item selected
            AndroidUsafiriTaxi choosenTaxi  = (AndroidUsafiriTaxi) taxiAdapter.getItem(position);
            Intent taxiInfo = new Intent(getApplicationContext(), TaxiActivity.class);
            Bundle bundle = new Bundle();
            // The chosen taxi is sent as a Serializable under key "bi", which the details screen
            // must read with the same key.
            bundle.putSerializable("bi", choosenTaxi);

            taxiInfo.putExtras(bundle);
            // Request code 8012 tags this launch so a result from TaxiActivity can be told apart.
            startActivityForResult(taxiInfo, 8012);
        }
    }

    private class TaxiMenuCategoryClickListener implements ListView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Both branches do the same thing, so every click, even on the item already selected,
            // reopens its screen.
            if(MenuIdSelected == id){
                MenuIdSelected = id;
                displayView(id, position);
            }else{
                MenuIdSelected = id;
                displayView(id, position);
            }
        }
    }

    /**
     * Handle a selection in the navigation drawer.
     *
     */
    private void displayView(long id, int position) {

        Intent intent = null;

        //Set the selected view item position and then close the drawer
        mDrawerList.setItemChecked(position, true);
        mDrawerList.setSelection(position);
        // The drawer is closed before launching, so it is already shut when the user returns.
        mDrawerLayout.closeDrawer(mDrawerList);

        //Launch new activity according to the selected launcher
        if(id > 0){
            if(TaxiMenuCategory.ADMIN_MENU == id){
                intent = new Intent(getApplicationContext(), BajajActivity.class);
            }else if(TaxiMenuCategory.PAY_MENU == id){

            }else if(TaxiMenuCategory.HELP_MENU == id){
                intent = new Intent(getApplicationContext(), HelpActivity.class);
            }else if(TaxiMenuCategory.TERMS_MENU == id){
                intent = new Intent(getApplicationContext(), TermsActivity.class);
            }

            //Start the activity
            if(intent != null){
                // CLEAR_TOP reuses an existing instance of the target screen in the task instead
                // of stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }

    private void showNotFound(){
        // Looked up again so the method still works if called before InitializeComponents has run.
        txtMissingItem = findViewById(R.id.missingItem);
        // The text is HTML, rendered with HtmlTagsUtility as the handler for tags Html.fromHtml
        // does not support.
        txtMissingItem.setText(Html.fromHtml(NotFound.Bajaj(), null, new HtmlTagsUtility()));
        txtMissingItem.setVisibility(View.VISIBLE);
    }

    /**
     * Background search; its result travels through taxiList, not the returned string, which is
     * always null.
     */
    class SearchAll extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... param) {
            ContentValues values = new ContentValues();

            // Only the first two parameters are read, as latitude then longitude, so callers must
            // pass at least two.
            if (param != null) {
                String lat = param[0];
                String lon = param[1];

                //Build the url string (service)
                StringBuffer strBuf = new StringBuffer();
                // The base service path is followed by latitude, longitude and a closing slash,
                // each as its own path segment.
                strBuf.append("https://transit-info.example/api/usafiri/taxi/withinlet");
                strBuf.append("/" + lat);
                strBuf.append("/" + lon);
                strBuf.append("/");

                JSONHttpURLConnectionClient client = new JSONHttpURLConnectionClient();
                // The JSON response is mapped onto AndroidUsafiriTaxiViewModel; a null result or a
                // null taxi list leaves taxiList untouched.
                AndroidUsafiriTaxiViewModel modelTaxi = client.Get(strBuf.toString().trim(), null, AndroidUsafiriTaxiViewModel.class);
                if(modelTaxi != null) {
                    List<AndroidUsafiriTaxi> taxiAvailable = modelTaxi.getTaxi();
                    if(taxiAvailable != null){

                        //Collect the available taxis
                        taxiList = new ArrayList<AndroidUsafiriTaxi>();
                        for (AndroidUsafiriTaxi taxi : taxiAvailable) {
                            taxiList.add(taxi);
                        }
                    }
                }
            }
            return  null;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //Show a progress dialog
            if (progressDialog != null) { progressDialog.dismiss(); }

            progressDialog = new ProgressDialog(SearchTaxiActivity.this);
            progressDialog.setMessage("Loading! Please wait...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {

            progressDialog.dismiss();
            SearchTaxiActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    // An empty list is treated the same as no result, so zero taxis also shows the
                    // not-found text.
                    if(taxiList != null && taxiList.size() > 0){
                        taxiAdapter = new TaxiListingAdapter(SearchTaxiActivity.this, taxiList);
                        taxiListView.setAdapter(taxiAdapter);
                    }else{
                        showNotFound();
                    }
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search_taxi, menu);
        return true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        //sync the toggle state after the onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //pass any configuration change to the drawer toggls
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The toggle consumes the home button, opening or closing the drawer instead of navigating
        // up.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here with no action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        //On backpressed, return to the main screen
        finish();
        Intent startIntent = new Intent(getApplicationContext(), AppEntryFullscreenActivity.class);
        // NEW_TASK with CLEAR_TASK clears the whole task, so the entry screen starts fresh and
        // back from there leaves the app instead of returning here.
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(startIntent);
    }
}
