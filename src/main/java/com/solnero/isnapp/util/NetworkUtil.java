/*
 * Reports whether the device has a connected active network, asking the system
 * ConnectivityManager.
 */
package com.solnero.isnapp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state.
 */
public class NetworkUtil {
    /**
     * Whether there is a connected active network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, and this returns false instead of throwing.
        return info != null && info.isConnected();
    }
}
