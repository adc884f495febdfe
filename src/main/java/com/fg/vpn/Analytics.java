/*
 * Keeps one shared Analytics whose events are written as info lines under the Analytics tag; a
 * lifecycle event becomes a plain event keyed by the activity's simple class name.
 */
package com.fg.vpn;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * No analytics service is linked in: events are written to the log.
 */
public final class Analytics {

    public static final String TAG = "Analytics";
    public static final Analytics instance = new Analytics();

    public static Analytics getInstance() {
        return instance;
    }

    public void init(Context context) {
        Log.i(TAG, "init " + context.getPackageName());
    }

    public void logLifecycle(Activity activity, String event) {
        logEvent("lifecycle", activity.getClass().getSimpleName(), event);
    }

    public void logEvent(String event, String key, String value) {
        // For example, logEvent("ad_full", "home", "no ad") writes "ad_full home: no ad".
        Log.i(TAG, event + " " + key + ": " + value);
    }
}
