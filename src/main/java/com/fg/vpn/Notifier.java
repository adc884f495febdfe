package com.fg.vpn;

import android.content.Context;

/**
 * Brings the app's notification to the state in ServiceStatus.
 */
public final class Notifier {
    public static final Notifier instance = new Notifier();

    public void update() {
        Context context = AppPrefs.context;
        if (ServiceStatus.status == 1) {
            NotificationHelper.notifyServerConnected(context, "");
        } else {
            NotificationHelper.notifyDisconnected(context);
        }
    }
}
