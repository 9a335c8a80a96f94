/*
 * Reacts to an Instance ID token refresh by starting RegistrationIntentService to fetch and
 * register a new token.
 */
package com.synovex.grabusafiri.service.cloud2devicemessaging;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class RegistrationInstanceIDListenerService extends InstanceIDListenerService {
    private static final String TAG = "RegInstanceIDLS";

    /**
     * Called if InstanceID token is updated.
     */
    @Override
    public void onTokenRefresh() {
        // Fetch updated Instance ID token and notify our app's server of any changes (if applicable).
        Intent intent = new Intent(this, RegistrationIntentService.class);
        // The intent carries no extras, so every registration field falls back to its default.
        startService(intent);
    }
}
