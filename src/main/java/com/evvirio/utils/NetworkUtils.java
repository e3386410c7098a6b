/*
 * Connectivity checks against the active network, plus a variant that also shows a toast when the
 * device is offline.
 */
package com.evvirio.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.evvirio.R;

public class NetworkUtils {

    public static boolean isOnline(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Needs an active network that reports both connected-or-connecting and connected, so a
        // network that is still connecting yields false.
        return netInfo != null &&
                netInfo.isConnectedOrConnecting() &&
                cm.getActiveNetworkInfo().isAvailable() &&
                cm.getActiveNetworkInfo().isConnected();
    }

    public static boolean checkInternetConnection(Context mContext) {
        if (!NetworkUtils.isOnline(mContext)) {
            // The toast is shown only for an Activity context, but false is returned for any
            // context.
            if (mContext instanceof Activity) {
                Toast.makeText(mContext, R.string.internet_not_available, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return true;
    }
}
