/*
 * Shows bajaj listings near a location handed in through the starting intent, fetching them over
 * HTTP in a background task and showing either a list or a not-found message. onCreate wires the
 * views and a navigation drawer holding Terms and Help entries, then either shows not-found (no
 * location), shows a connection dialog (offline), or starts SearchAll with latitude and longitude
 * strings. SearchAll fills the shared bajajList field on its worker thread, and its onPostExecute
 * reads that field on the UI thread to build the list adapter. Tapping a listing opens
 * BajajActivity with the chosen item, and back returns to the entry screen as a fresh task.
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
import com.synovex.grabusafiri.adapter.BajajListingAdapter;
import com.synovex.grabusafiri.adapter.BajajMenuCategoryListAdapter;
import com.synovex.grabusafiri.constants.BajajMenuCategory;
import com.synovex.grabusafiri.constants.NotFound;
import com.synovex.grabusafiri.model.AndroidBajajMenuCategory;
import com.synovex.grabusafiri.model.bajaj.AndroidUsafiriBajaj;
import com.synovex.grabusafiri.model.bajaj.AndroidUsafiriBajajViewModel;
import com.synovex.grabusafiri.ui.common.HelpActivity;
import com.synovex.grabusafiri.ui.common.TermsActivity;
import com.synovex.grabusafiri.util.location.LocationProvider;
import com.synovex.grabusafiri.util.network.NetworkConnectionUtil;
import com.synovex.grabusafiri.util.network.ui.DialogUtil;
import com.synovex.grabusafiri.util.networking.JSONHttpURLConnectionClient;
import com.synovex.grabusafiri.util.tags.HtmlTagsUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself is handed to the connection dialog as its click and cancel listener, so the
 * dialog's button presses reach onClick and a cancel reaches onCancel.
 */
public class SearchBajajActivity extends AppBaseActivity implements
		LocationProvider.LocationCallback, View.OnClickListener,
		DialogInterface.OnCancelListener {

	private static String TAG = SearchBajajActivity.class.getSimpleName();

	// //////////////////////////////////////////////////////////////////////
	// Variables
	// //////////////////////////////////////////////////////////////////////
	private String mActivityTitle;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerLayout mDrawerLayout;
	private ActionBar actionBar;
	private ListView bajajListView;
	private ProgressDialog progressDialog;
	private BajajListingAdapter bajajAdapter;
	/**
	 * Written by SearchAll.doInBackground on the worker thread and read in onPostExecute; it stays
	 * null when the request or its list is null, which leads to the not-found message.
	 */
	private List<AndroidUsafiriBajaj> bajajList;
	private TextView txtMissingItem;

	private List<AndroidBajajMenuCategory> menuCategoryList;
	private AndroidBajajMenuCategory menuCategory;
	private BajajMenuCategoryListAdapter menuCategoryListAdapter;

	/**
	 * Holds the id of the last drawer row clicked, widened from the long id passed to the click
	 * listener.
	 */
	private double MenuIdSelected;
	private Location mLastLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_search_bajaj);

		Bundle extras = getIntent().getExtras();
		// The caller is expected to put the location under the key "mBajajLocation"; a null value
		// is treated below as location not found.
		mLastLocation = extras.getParcelable("mBajajLocation");

		mActivityTitle = getString(R.string.title_activity_search_bajaj).toUpperCase();

		// The upper-cased title is kept in mActivityTitle so the drawer toggle can restore it when
		// the drawer closes.
		getSupportActionBar().setTitle(mActivityTitle);

		// Necessary fields
		InitializeComponents();
		// Must run after InitializeComponents, because the toggle is built around mDrawerLayout,
		// which is found there.
		setupDrawer();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		addDrawerItems();

		// Check mLastLocation
		if (mLastLocation == null) {
			Toast.makeText(this, "Location not found!", Toast.LENGTH_LONG)
					.show();
			showNotFound();
		} else {

			// Check network
			if (!NetworkConnectionUtil.IsConnected(this)) {

				// This activity is passed as both listener arguments, matching its roles as
				// View.OnClickListener and DialogInterface.OnCancelListener.
				DialogUtil
						.showDialogConnection(
								this,
								getString(R.string.connection_error_title),
								getString(R.string.connection_error_message),
								false, this, this);

			} else {

				// Search with the current coordinates
				String[] coordinates = { String.valueOf(mLastLocation
						.getLatitude()), String.valueOf(mLastLocation
						.getLongitude()) };

				// The coordinates are already copied into the array, so clearing the field does not
				// change the search below.
				mLastLocation = null;

				// For a location at latitude -6.8 and longitude 39.28, the task receives {"-6.8",
				// "39.28"}.
				new SearchAll().execute(coordinates);
			}
		}
	}

	private void InitializeComponents() {

		mDrawerList = findViewById(R.id.navList);
		mDrawerLayout = findViewById(R.id.drawer_layout);
		bajajListView = findViewById(R.id.list_bajaj_listing_view);

		// A transparent selector hides the pressed highlight on listing rows.
		bajajListView.setSelector(R.color.transparent);

		mDrawerList
				.setOnItemClickListener(new BajajMenuCategoryClickListener());
		bajajListView.setOnItemClickListener(new BajajInfoItemClickListener());

		txtMissingItem = findViewById(R.id.missingItem);
	}

	private void setupDrawer() {

		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.string.drawer_open, R.string.drawer_close) {

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				// While the drawer is open the bar reads MENU; invalidateOptionsMenu makes the
				// action bar menu be rebuilt for the new state.
				getSupportActionBar().setTitle("MENU");
				invalidateOptionsMenu();
			}

			@Override
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
				getSupportActionBar().setTitle(mActivityTitle);
				invalidateOptionsMenu();
			}
		};

		mDrawerToggle.setDrawerIndicatorEnabled(true);
		mDrawerLayout.setDrawerListener(mDrawerToggle);
	}

	private void addDrawerItems() {

		menuCategoryList = new ArrayList<AndroidBajajMenuCategory>();
		// displayView compares the row id it receives with these BajajMenuCategory constants to
		// pick the screen to open.
		menuCategory = new AndroidBajajMenuCategory(
				BajajMenuCategory.TERMS_MENU, "Terms", "", 1);
		menuCategoryList.add(menuCategory);

		menuCategory = new AndroidBajajMenuCategory(
				BajajMenuCategory.HELP_MENU, "Help!", "", 1);
		menuCategoryList.add(menuCategory);

		menuCategoryListAdapter = new BajajMenuCategoryListAdapter(
				getApplicationContext(), menuCategoryList);
		mDrawerList.setAdapter(menuCategoryListAdapter);
		mDrawerList.setOnItemClickListener(new BajajMenuCategoryClickListener());
	}

	@Override
	public void handleNewLocation(Location location) {

	}

	@Override
	public void onCancel(DialogInterface dialog) {

		if (dialog != null) {
			dialog.dismiss();
		}

		// Cancelling the connection dialog closes this screen, since no search can run without a
		// network.
		finish();

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// Because default falls into the btnExit case, any view id not listed below also finishes
		// the activity.
		default:
		case R.id.btnExit:
			finish();
			break;

		case R.id.btnWifi:

			Intent wifi = new Intent(
					android.provider.Settings.ACTION_WIRELESS_SETTINGS);
			// The screen finishes after opening system settings, so the user has to come back to
			// it to search once connected.
			wifi.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(wifi);
			finish();

			break;

		case R.id.btnMobile:

			Intent mobile = new Intent(
					android.provider.Settings.ACTION_DATA_ROAMING_SETTINGS);
			mobile.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mobile);
			finish();

			break;
		}
	}

	private void displayView(long menuId, int position) {

		mDrawerList.setItemChecked(position, true);
		mDrawerList.setSelection(position);
		mDrawerLayout.closeDrawer(mDrawerList);

		Intent intent = null;

		// Ids of zero or below open nothing; PAY_MENU matches but leaves intent null, so no
		// activity starts.
		if (menuId > 0) {

			if (BajajMenuCategory.ADMIN_MENU == menuId) {
				intent = new Intent(getApplicationContext(), BajajActivity.class);
			} else if (BajajMenuCategory.PAY_MENU == menuId) {
				// Pay menu opens nothing
			} else if (BajajMenuCategory.HELP_MENU == menuId) {
				intent = new Intent(getApplicationContext(), HelpActivity.class);
			} else if (BajajMenuCategory.TERMS_MENU == menuId) {
				intent = new Intent(getApplicationContext(), TermsActivity.class);
			}

			if (intent != null) {
				// CLEAR_TOP reuses an existing instance of the target activity in the stack
				// instead of stacking a second one.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		}
	}

	private void showNotFound() {

		// HtmlTagsUtility is passed as the tag handler so Html.fromHtml can render tags it does
		// not handle itself in the not-found text.
		txtMissingItem = findViewById(R.id.missingItem);
		txtMissingItem.setText(Html.fromHtml(NotFound.Bajaj(), null,
				new HtmlTagsUtility()));
		txtMissingItem.setVisibility(View.VISIBLE);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate menu, this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_search_bajaj, menu);
		return true;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncing after restore makes the drawer indicator match whether the drawer is actually
		// open.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The toggle gets the first chance, so a home-button tap opens or closes the drawer
		// instead of going up.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// NEW_TASK together with CLEAR_TASK wipes the existing back stack, so the entry screen
		// starts as the only activity.
		finish();
		Intent intent = new Intent(getApplicationContext(),
				AppEntryFullscreenActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////////////
	// ////////////////////////////// | NETWORKING |
	// //////////////////////////////
	// //////////////////////////////////////////////////////////////////////////////////////////////////////////

	class SearchAll extends AsyncTask<String, String, String> {

		/**
		 * This dialog belongs to the task and hides the activity's field of the same name.
		 */
		private ProgressDialog progressDialog;

		@Override
		protected String doInBackground(String... params) {

			// Request parameters
			ContentValues nameValuePairs = new ContentValues();

			// The check only guards the ContentValues entries; the URL below still reads params[0]
			// and params[1], so the caller must pass both values.
			if (params != null && params.length > 0) {
				nameValuePairs.put("lat", params[0]);
				nameValuePairs.put("lon", params[1]);
			}

			// Create our new client
			JSONHttpURLConnectionClient jsonHttpClient = new JSONHttpURLConnectionClient();

			// build url
			String method = "https://api.example/api/usafiri/bajaj/bajajall/" + params[0] + "/" + params[1];

			// The response is mapped onto AndroidUsafiriBajajViewModel; a null result leaves
			// bajajList as it was.
			AndroidUsafiriBajajViewModel modelBajaj = jsonHttpClient.Get(method.trim(), null,
					AndroidUsafiriBajajViewModel.class);

			if (modelBajaj != null) {

				List<AndroidUsafiriBajaj> bajajAvailable = modelBajaj
						.getBajaj();

				if (bajajAvailable != null) {

					// Each run builds a fresh list rather than appending to an earlier one, so a
					// repeated search replaces old results.
					bajajList = new ArrayList<AndroidUsafiriBajaj>();

					for (AndroidUsafiriBajaj _bi : bajajAvailable) {
						bajajList.add(_bi);

					}

				}
			}

			// The result travels through the bajajList field, not through the return value, so
			// onPostExecute ignores its argument.
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Dismisses any dialog this task object already showed before creating a new one.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}

			progressDialog = new ProgressDialog(SearchBajajActivity.this);
			progressDialog.setMessage("Loading! Please wait...");
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(String s) {
			progressDialog.dismiss();

			// onPostExecute already runs on the UI thread, so runOnUiThread executes this Runnable
			// straight away.
			runOnUiThread(new Runnable() {
				public void run() {

					// Both a null list and an empty list lead to the not-found message.
					if (bajajList != null && bajajList.size() > 0) {

						bajajAdapter = new BajajListingAdapter(
								SearchBajajActivity.this, bajajList);

						// Assign adapter to List
						bajajListView.setAdapter(bajajAdapter);

					} else {

						showNotFound();
					}
				}
			});

		}
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////////////
	// ////////////////////////////| CATEGORY LISTENER |
	// //////////////////////////////
	// //////////////////////////////////////////////////////////////////////////////////////////////////////////

	private class BajajMenuCategoryClickListener implements
			ListView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Both branches do the same thing, so every click, including a repeat on the same row,
			// closes the drawer and opens its screen again.
			if (MenuIdSelected != id) {
				MenuIdSelected = id;
				displayView(id, position);
			} else {
				MenuIdSelected = id;
				displayView(id, position);
			}
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////| BAJAJ INFOS CLICK LISTENER |
	// //////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////

	private class BajajInfoItemClickListener implements
			ListView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Rows exist only after onPostExecute has set bajajAdapter, so the adapter is in place
			// when a row is clicked.
			AndroidUsafiriBajaj bajajInfo = (AndroidUsafiriBajaj) bajajAdapter
					.getItem(position);

			Intent bajajIntent = new Intent(getApplicationContext(),
					BajajActivity.class);
			Bundle localBundle = new Bundle();
			// The listing is passed serialized under the key "bi", and 8012 is the request code
			// that marks the result coming back from BajajActivity.
			localBundle.putSerializable("bi", bajajInfo);

			bajajIntent.putExtras(localBundle);
			startActivityForResult(bajajIntent, 8012);
		}
	}
}
