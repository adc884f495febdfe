/*
 * Foreground service that keeps a notification with id 1 posted for the VPN state. onCreate goes
 * foreground in one of two ways. It either uses NotificationHelper's own notification or, when
 * VpnSettings says to show info, a "disconnected" notification built from string resources. Each
 * start command refreshes the notification: it posts a disconnected notice when VpnManager reports
 * no connection, then makes a foreground call, then posts a "connecting" notice when the intent
 * carries state 1.
 */
package com.belrarix.app.services;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.belrarix.app.R;
import com.fg.vpn.NotificationHelper;
import com.fg.vpn.VpnManager;
import com.fg.vpn.VpnSettings;

public final class NotifyService extends Service {

    public static final int stateDefault = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            boolean show = VpnSettings.isShowNotifyInfo();
            if (!show) {
                // Uses the same id 1 as the else branch, so later posts replace this one
                // notification rather than adding another.
                NotificationHelper.startForegroundNotification(this, 1);
            } else {
                Context context = getApplicationContext();
                NotificationHelper.createNotificationChannel(context, null);
                String appName = getString(R.string.app_name);
                String title = String.format(getString(R.string.notify_disconnected_title), appName);
                String desc = getString(R.string.notify_disconnected_msg);
                boolean canSticky = false;
                Notification notification = NotificationHelper.buildNotification(context, title, desc, canSticky, R.color.notify_connecting, null);
                startForeground(1, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!VpnManager.INSTANCE.isConnected()) {
            NotificationHelper.notifyDisconnected(getApplicationContext());
        }
        NotificationHelper.startForegroundNotification(this, 1);

        // The intent can be null when the system restarts the service; then only the
        // connection-based update above applies.
        if (intent != null) {
            int state = intent.getIntExtra("state", stateDefault);
            if (state == 1) {
                NotificationHelper.notifyConnecting(getApplicationContext());
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
