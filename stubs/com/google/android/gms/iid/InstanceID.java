package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for Google Play services' InstanceID (Google's push service can't be had here): one
 * token per installation, sender and scope, made on first use and kept in the app's preferences.
 * Making a token needs a network, as Google's service does; without one getToken throws.
 */
public class InstanceID {

    private final Context context;
    private final SharedPreferences tokens;

    private InstanceID(Context context) {
        this.context = context;
        tokens = context.getSharedPreferences("instance_id", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    public String getToken(String authorizedEntity, String scope, Bundle options) throws IOException {
        String key = authorizedEntity + "/" + scope;
        String token = tokens.getString(key, null);
        if (token == null) {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
            // A random UUID made on the device stands for the token here, whereas Play services
            // gets its token from Google's servers.
            token = UUID.randomUUID().toString();
            tokens.edit().putString(key, token).commit();
        }
        return token;
    }
}
