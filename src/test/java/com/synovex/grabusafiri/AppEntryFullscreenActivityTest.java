package com.synovex.grabusafiri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.synovex.grabusafiri.ui.SearchTaxiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppEntryFullscreenActivityTest {

    @Test
    public void launcherShowsTaxiAndBajajAndTaxiWithoutLocationShowsNotFound() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        AppEntryFullscreenActivity entry = (AppEntryFullscreenActivity) Robolectric
                .buildActivity(AppEntryFullscreenActivity.class, launch).setup().get();

        assertEquals("Taxi", ((Button) entry.findViewById(R.id.taxiButton)).getText().toString());
        assertEquals("Bajaj", ((Button) entry.findViewById(R.id.bajajButton)).getText().toString());

        entry.findViewById(R.id.taxiButton).performClick();
        Intent search = shadowOf(entry).getNextStartedActivity();
        assertEquals(SearchTaxiActivity.class.getName(), search.getComponent().getClassName());

        SearchTaxiActivity taxis = Robolectric.buildActivity(SearchTaxiActivity.class, search).setup().get();
        TextView missing = (TextView) taxis.findViewById(R.id.missingItem);
        assertEquals(View.VISIBLE, missing.getVisibility());
        assertTrue(missing.getText().toString().contains("Nothing found near you"));
        assertEquals("Location not found!", ShadowToast.getTextOfLatestToast());
    }
}
