/*
 * Supplies only a title string id and the text of the terms_text resource; layout, Up navigation
 * and title casing come from AddressActivity.
 */
package com.synovex.grabusafiri.ui.common;

import com.synovex.grabusafiri.R;

/**
 * Shows the terms of use the way AddressActivity shows the address: Up button, upper-case title.
 */
public class TermsActivity extends AddressActivity {
    @Override
    protected int pageTitle() {
        return R.string.title_activity_terms;
    }

    @Override
    protected String pageText() {
        return getString(R.string.terms_text);
    }
}
