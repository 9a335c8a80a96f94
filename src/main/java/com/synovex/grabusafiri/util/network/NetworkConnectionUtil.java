/*
 * With no active network, getActiveNetworkInfo returns null, which counts as not connected; a
 * network that exists but is still connecting also gives false.
 */
package com.synovex.grabusafiri.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkConnectionUtil {
    /**
     * True when the active network is connected.
     */
    public static boolean IsConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
