/*
 * Listens to networks through ConnectivityManager and, each time one becomes available, asks
 * VpnManager to refresh the server list if it is stale; no callback arrives until start registers
 * it.
 */
package com.fg.vpn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;

/**
 * From Android 5: follows the network, refreshing the server list when a network comes up.
 */
public final class Api21Component extends ConnectivityManager.NetworkCallback {
    public final Context context;

    public Api21Component(Context context) {
        // Keeps the application context, so the long-lived callback never holds the activity it
        // was made from.
        this.context = context.getApplicationContext();
    }

    public static Api21Component from(Context context) {
        return new Api21Component(context);
    }

    public void start(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        cm.registerNetworkCallback(new NetworkRequest.Builder().build(), this);
    }

    @Override
    public void onAvailable(Network network) {
        VpnManager.INSTANCE.refreshIfStale();
    }
}
