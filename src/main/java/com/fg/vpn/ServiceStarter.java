package com.fg.vpn;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

/**
 * Starts the app's services as the running Android version allows, and reads colours.
 */
public final class ServiceStarter {

    public static void start(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
