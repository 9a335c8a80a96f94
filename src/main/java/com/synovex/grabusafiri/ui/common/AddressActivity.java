package com.synovex.grabusafiri.ui.common;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.synovex.grabusafiri.AppBaseActivity;
import com.synovex.grabusafiri.R;
import com.synovex.grabusafiri.constants.ContactAndAddress;

/**
 * Shows the address page as HTML in a WebView. The title is forced to upper case, and the Up
 * button returns to the previous screen.
 */
public class AddressActivity extends AppBaseActivity {
	private WebView addressItem;
	private WebView contactItem;
	private String mActivityTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address);
       
        // Show the Up button in the action bar.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        mActivityTitle = getString(pageTitle()).toUpperCase();
	    super.setTitle(mActivityTitle);
	       
	    addressItem = findViewById(R.id.addressItem);
		// The HTML is passed inline as UTF-8, so there is no base URL for relative links.
		addressItem.loadData(pageText(),"text/html", "UTF-8");  		
		
	}

	/** The title of the page, upper-cased when shown. */
	protected int pageTitle() {
		return R.string.title_activity_address;
	}

	/** The page, as HTML. */
	protected String pageText() {
		return ContactAndAddress.AddressText();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_address, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}


	@Override
	  public boolean onOptionsItemSelected(MenuItem item) {
	    // Settings and home consume the click; any other id goes to the parent class.
	    boolean bRet = false;
	  	switch (item.getItemId()) {
	      case R.id.action_settings:
	  		bRet = true;
	        break;
	      case android.R.id.home:
	        // app icon in action bar clicked; go back
	    	  super.onBackPressed();
	    	  bRet = true;
	        break;
	      default:
	        bRet = super.onOptionsItemSelected(item);
	    }
	    return bRet;
	}
	
}
