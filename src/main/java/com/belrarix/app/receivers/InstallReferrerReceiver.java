/*
 * Stores the install referrer string in AppPrefs under "app.install.referer" and then hands the
 * same broadcast to ForwardingReceiver. onReceive reads the store app's version code and picks one
 * of two paths. It either reads the "referrer" extra directly, or it connects an
 * InstallReferrerClient whose listener fetches the details asynchronously. The context, intent and
 * client are kept in fields because the listener runs after onReceive has returned and needs all
 * three.
 */
package com.belrarix.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.fg.vpn.AppPrefs;
import com.fg.vpn.ForwardingReceiver;

import java.net.URLDecoder;

public class InstallReferrerReceiver extends BroadcastReceiver {

    /**
     * Filled in by onReceive and read later by connectReferrerClient and by the listener
     * callbacks.
     */
    public Context context;
    public Intent referrerIntent;
    public InstallReferrerClient referrerClient;
    public String logTag = "VPN_REF";

    @Override
    public void onReceive(Context context, Intent intent) {

        // Stays -1 if the store package is missing or its lookup throws, which sends the broadcast
        // down the extra-based path below.
        int verCode = -1;
        try {
            verCode = context.getPackageManager().getPackageInfo("com.android.vending", 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.context = context;
        this.referrerIntent = intent;
        // Assigned before any AppPrefs.put call in this receiver runs.
        AppPrefs.context = context.getApplicationContext();

        // Older Play Store versions deliver the referrer through the broadcast itself
        if (verCode < 80837300) {
            try {
                String referrerString = intent.getStringExtra("referrer");
                Log.w(logTag, "refer: " + referrerString);
                if (!TextUtils.isEmpty(referrerString)) {
                    // Only the extra-based value is URL-decoded; the client path stores its string
                    // as returned.
                    referrerString = URLDecoder.decode(referrerString, "utf-8");
                    AppPrefs.put("app.install.referer", referrerString);
                    onReferrerReady();
                }
                // Forwarding runs even when the extra was empty, but not if decoding or storing
                // threw, since that jumps straight to the catch.
                new ForwardingReceiver().onReceive(this.context, this.referrerIntent);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return;
        }

        connectReferrerClient();
    }

    public final void onReferrerReady() {
    }

    /**
     * Builds a fresh client on every call, so a reconnect after a disconnect does not reuse the
     * old one. With a null context the exception is printed and no connection is attempted.
     */
    public final void connectReferrerClient() {
        try {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            referrerClient = InstallReferrerClient.newBuilder(context).build();
            referrerClient.startConnection(referrerListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public InstallReferrerStateListener referrerListener = new InstallReferrerStateListener() {
        @Override
        public void onInstallReferrerSetupFinished(int responseCode) {
            switch (responseCode) {
                case InstallReferrerResponse.OK: {
                    Log.w(logTag, "resp: ok");
                    try {
                        // The stored value is the referrer plus two timestamp parameters. For a
                        // referrer "utm_source=a", click second 100 and install second 120, it
                        // becomes "utm_source=a&clickSeconds=100&installSeconds=120".
                        ReferrerDetails response = referrerClient.getInstallReferrer();
                        String referrerString = response.getInstallReferrer();
                        referrerString += "&clickSeconds=" + response.getReferrerClickTimestampSeconds();
                        referrerString += "&installSeconds=" + response.getInstallBeginTimestampSeconds();
                        Log.w(logTag, "msg: " + referrerString);
                        AppPrefs.put("app.install.referer", referrerString);
                        onReferrerReady();
                    } catch (Exception e) {
                        // A failed lookup leaves the referrer unset and records the
                        // "app.install.flag" marker instead.
                        AppPrefs.put("app.install.flag", true);
                        e.printStackTrace();
                    }
                    try {
                        // Runs whether or not the lookup above succeeded; the not-supported and
                        // unavailable codes skip forwarding entirely.
                        new ForwardingReceiver().onReceive(context, referrerIntent);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    break;
                }

                case InstallReferrerResponse.FEATURE_NOT_SUPPORTED: {
                    Log.w(logTag, "resp: not supported");
                    break;
                }

                case InstallReferrerResponse.SERVICE_UNAVAILABLE: {
                    Log.w(logTag, "resp: unavailable");
                    break;
                }
            }
            // Whatever the code, this client is done with.
            referrerClient.endConnection();
        }

        @Override
        public void onInstallReferrerServiceDisconnected() {
            // Ends the lost connection and starts over with a new client through
            // connectReferrerClient.
            referrerClient.endConnection();
            connectReferrerClient();
        }

    };

}
