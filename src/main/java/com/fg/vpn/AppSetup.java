package com.fg.vpn;

import android.content.Context;

/**
 * First setup at app start: the notification channel the connection notices are posted on.
 */
public final class AppSetup {
    public static void init(Context context) {
        NotificationHelper.createNotificationChannel(context, null);
    }
}
