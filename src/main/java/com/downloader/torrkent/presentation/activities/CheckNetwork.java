/*
 * Reports from ConnectivityManager's active network info whether the device has a connected
 * network right now.
 */
package com.downloader.torrkent.presentation.activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckNetwork {
    /**
     * True when the active network is connected; it says nothing about whether a host answers.
     */
    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo gives null, and that counts as unavailable.
        return info != null && info.isConnected();
    }
}
