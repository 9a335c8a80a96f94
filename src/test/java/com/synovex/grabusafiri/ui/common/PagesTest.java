/*
 * Checks the static pages reached from the app: Terms and Help from the drawer of both search
 * screens, and the contact page from the entry screen's button. page reads the HTML last passed to
 * loadData on the addressItem WebView, so page text is asserted without rendering. The contact
 * test also checks that the home item closes the page.
 */
package com.synovex.grabusafiri.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;

import com.synovex.grabusafiri.R;
import com.synovex.grabusafiri.Screens;
import com.synovex.grabusafiri.constants.ContactAndAddress;
import com.synovex.grabusafiri.ui.SearchBajajActivity;
import com.synovex.grabusafiri.ui.SearchTaxiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    private static String page(Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.addressItem)).getLastLoadData().data;
    }

    @Test
    public void eachDrawerItemOfBothSearchScreensOpensItsPage() {
        int[] buttons = {R.id.taxiButton, R.id.bajajButton};
        List<Class<? extends Activity>> searches = Arrays.asList(SearchTaxiActivity.class, SearchBajajActivity.class);
        for (int i = 0; i < buttons.length; i++) {
            Activity entry = Screens.launch();
            entry.findViewById(buttons[i]).performClick();
            Activity search = Screens.next(entry, searches.get(i));
            ListView drawer = (ListView) search.findViewById(R.id.navList);

            // The drawer is clicked with a null view; position 0 opens Terms and position 1 Help,
            // each passing the adapter's own item id.
            drawer.performItemClick(null, 0, drawer.getAdapter().getItemId(0));
            TermsActivity terms = Screens.next(search, TermsActivity.class);
            assertEquals("TERMS", terms.getTitle().toString());
            assertTrue(page(terms).contains("Terms of use"));

            drawer.performItemClick(null, 1, drawer.getAdapter().getItemId(1));
            // Both pages start from the same search screen, so Screens.next is asked for the next
            // started activity of each type in turn.
            HelpActivity help = Screens.next(search, HelpActivity.class);
            assertEquals("HELP", help.getTitle().toString());
            assertTrue(page(help).contains("How to find a ride"));
        }
    }

    @Test
    public void contactOpensTheAddressPageAndUpLeavesIt() {
        Activity entry = Screens.launch();
        entry.findViewById(R.id.contactButton).performClick();
        AddressActivity address = Screens.next(entry, AddressActivity.class);

        assertEquals("CONTACT US", address.getTitle().toString());
        // The contact page shows exactly the text built by ContactAndAddress.AddressText.
        assertEquals(ContactAndAddress.AddressText(), page(address));
        // Selecting home returns true as handled and finishes the page.
        assertTrue(address.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(address.isFinishing());
    }
}
