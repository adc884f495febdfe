/*
 * Builds and posts the ongoing VPN notification and the foreground-service notifications. The
 * notify methods pick a title and message based on VpnSettings.isShowNotifyInfo and record the
 * phase in the shared static notifyState (0 after disconnect, 1 while connecting, 2 once
 * connected). They then call showNotificationAsync, which builds on an io thread and posts on the
 * main thread through NotificationPoster. The foreground methods create a channel first and call
 * buildNotification directly, so every notification built here has the same channel setup, tap
 * intent and startTime timestamp.
 */
package com.fg.vpn;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.belrarix.app.R;

import com.belrarix.app.ui.SplashActivity;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

public final class NotificationHelper {
    /**
     * Set when the class is loaded and never reassigned in this class, so every notification shows
     * the same time.
     */
    public static long startTime = System.currentTimeMillis();
    /**
     * Read by the background builder in showNotificationAsync; a value of 1 forces the connecting
     * color whatever the live connection state.
     */
    public static int notifyState;

    public static void notifyServerConnected(Context context, String msgInfo) {
        // With detail notifications off nothing is posted, and notifyState keeps its previous
        // value.
        if (!VpnSettings.isShowNotifyInfo()) {
            return;
        }

        notifyState = 2;
        VpnServer vpnServer = ServerManager.instance.getSelectedServer();
        // notifyState is already 2 here, even when no server is selected and nothing is shown.
        if (vpnServer == null) {
            return;
        }

        // The server label is the country name and node joined by a space, for example "Japan 3",
        // inserted into the connected title format.
        showNotificationAsync(context,
                String.format(context.getString(R.string.notify_connected_title),
                        vpnServer.countryName + " " + vpnServer.node), msgInfo);
    }

    public static void notifyConnecting(Context context) {
        String notifyTitle;
        String notifyMsg;
        // Both branches use the app name as the title; only the message changes with the detail
        // setting.
        if (VpnSettings.isShowNotifyInfo()) {
            notifyTitle = context.getString(R.string.app_name);
            notifyMsg = context.getString(R.string.state_connecting);
        } else {
            notifyTitle = context.getString(R.string.app_name);
            notifyMsg = context.getString(R.string.notify_simple_msg);
        }
        notifyState = 1;
        showNotificationAsync(context, notifyTitle, notifyMsg);
    }


    public static void notifyDisconnected(Context context) {
        String notifyTitle;
        String notifyMsg;
        if (VpnSettings.isShowNotifyInfo()) {
            notifyTitle = context.getString(R.string.app_name);
            notifyMsg = context.getString(R.string.notify_disconnected_msg);
            // The disconnected title is its format string with the app name filled in.
            notifyTitle = String
                    .format(context.getString(R.string.notify_disconnected_title), notifyTitle);
        } else {
            notifyTitle = context.getString(R.string.app_name);
            notifyMsg = context.getString(R.string.notify_simple_msg);
        }

        notifyState = 0;
        showNotificationAsync(context, notifyTitle, notifyMsg);
    }

    /**
     * Creates the default channel before startForeground, since the notification is built for that
     * channel.
     */
    public static void startForegroundNotification(Service context, int id) {
        createNotificationChannel(context, null);

        String notifyTitle = context.getString(R.string.app_name);
        String notifyMsg = context.getString(R.string.state_connecting);

        int colorRes;

        // With detail info off the simple message and the connected color are used; otherwise the
        // connecting message and color.
        if (!VpnSettings.isShowNotifyInfo()) {
            notifyTitle = context.getString(R.string.app_name);
            notifyMsg = context.getString(R.string.notify_simple_msg);
            colorRes = R.color.notify_connected;
        } else {
            colorRes = R.color.notify_connecting;
        }

        Notification notification =
                buildNotification(context.getApplicationContext(), notifyTitle, notifyMsg, false, colorRes, null);
        context.startForeground(id, notification);
    }

    /**
     * Does nothing before Android O. On O and later it uses its own channel and notification id 2,
     * and a different message once the user has rated the app.
     */
    public static void startForegroundNotificationO(Service context) {
        int notificationId = 2;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(context, "rapid_channel2");

            String notifyTitle = context.getString(R.string.app_name);
            String notifyMsg = context.getString(R.string.notify_service_msg);
            if (VpnSettings.isRated()) {
                notifyMsg = context.getString(R.string.notify_service_msg_rated);
            }
            int colorRes = R.color.notify_connected;
            Notification notification =
                    buildNotification(context.getApplicationContext(), notifyTitle, notifyMsg, false, colorRes, "rapid_channel2");
            context.startForeground(notificationId, notification);
        }
    }

    /**
     * Creates a low-importance channel that is hidden on the lock screen and shows no badge; a
     * null or empty id falls back to the default channel, and a null context or a release before O
     * does nothing.
     */
    public static void createNotificationChannel(Context context, String channelId) {
        if (context == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (TextUtils.isEmpty(channelId)) {
                channelId = "rapid_channel";
            }

            String name = context.getString(R.string.notify_channel_name);
            String description = context.getString(R.string.notify_channel_description);
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(channelId, name, importance);
            channel.setDescription(description);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            channel.setShowBadge(false);

            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }


    /**
     * Building runs on the io scheduler because buildNotification may fetch the server icon
     * synchronously through Picasso; the result is delivered on the main thread to
     * NotificationPoster, and errors go to ErrorLogger.
     */
    public static void showNotificationAsync(final Context context, final String title, final String msg) {
        Callable<Notification> callable = new Callable<Notification>() {

            @Override
            public Notification call() throws Exception {
                // Connecting (notifyState 1) takes precedence over the live state, and with detail
                // info off the connected color is always used. Example: notifyState 1 while
                // connected gives the connecting color.
                int stateColor = VpnManager.INSTANCE.isConnected() ? R.color.notify_connected : R.color.notify_disconnected;
                stateColor = (notifyState == 1) ? R.color.notify_connecting : stateColor;
                int resId = (VpnSettings.isShowNotifyInfo()) ? stateColor : R.color.notify_connected;


                // The connection state is read again at build time, so the large icon follows the
                // state at that moment.
                return buildNotification(context, title, msg, VpnManager.INSTANCE.isConnected(), resId, null);
            }
        };
        Observable.fromCallable(callable).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new NotificationPoster(context),
                        ErrorLogger.instance, EmptyCallbacks.EMPTY_ACTION, EmptyCallbacks.EMPTY_CONSUMER);

    }

    public static Notification buildNotification(Context context, String title, String msg, boolean isConnected, int colorRes, String channelId) {
        Intent intent;
        int requestCode;
        // The default channel opens SplashActivity with request code 1; any other channel adds
        // extra type=1 and uses request code 100, so the two PendingIntents stay distinct and
        // FLAG_UPDATE_CURRENT refreshes only the matching one.
        if (TextUtils.isEmpty(channelId)) {
            channelId = "rapid_channel";
            intent = new Intent(context.getApplicationContext(), SplashActivity.class);
            requestCode = 1;
        } else {
            intent = new Intent(context.getApplicationContext(), SplashActivity.class);
            intent.putExtra("type", 1);
            requestCode = 100;
        }

        PendingIntent mainIntent = PendingIntent.getActivity(context.getApplicationContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Resources resources = AppPrefs.context.getResources();
        // Default large icon, replaced by the selected server's icon when connected.
        Bitmap notificationIcon = BitmapFactory.decodeResource(resources, R.drawable.ic_notification_large);

        if (isConnected) {
            // Picasso's get() loads synchronously; any failure, including a null selected server,
            // keeps the default icon.
            try {
                VpnServer vpnServer = ServerManager.instance.getSelectedServer();
                notificationIcon = Picasso.get().load(vpnServer.getIconFile()).get();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext(), channelId);
        builder.setCategory("service");
        builder.setContentTitle(title);
        builder.setContentText(msg);

        builder.setWhen(startTime);
        builder.setSmallIcon(R.drawable.ic_notification);
        // Before Android 8.1 the large icon is first shrunk to the compat size limits.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            builder.setLargeIcon(maybeShrinkNotificationIcon(builder, notificationIcon));
        } else {
            builder.setLargeIcon(notificationIcon);
        }
        builder.setContentIntent(mainIntent);
        builder.setColor(
                ServiceStarter.getColor(context, colorRes));
        // Not cleared by a tap, and kept while the service runs.
        builder.setAutoCancel(false);
        builder.setOngoing(true);
        return builder.build();
    }

    /**
     * Scales uniformly so the icon fits both maximum dimensions; null stays null and icons already
     * within bounds are returned unchanged.
     */
    private static Bitmap maybeShrinkNotificationIcon(NotificationCompat.Builder builder, Bitmap icon) {
        if (icon == null) {
            return null;
        }

        Resources resources = builder.mContext.getResources();
        int maxWidth = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width);
        int maxHeight = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height);

        if (icon.getWidth() <= maxWidth && icon.getHeight() <= maxHeight) {
            return icon;
        }

        // The smaller ratio wins so both sides fit, and Math.max(1, ...) avoids dividing by zero.
        // Example: a 256x128 icon with 64x64 limits gives min(0.25, 0.5) = 0.25 and a 64x32
        // result.
        double scaleFactor = Math.min((double) maxWidth / Math.max(1, icon.getWidth()), (double) maxHeight / Math.max(1, icon.getHeight()));

        int scaledIconWidth = (int) Math.ceil(icon.getWidth() * scaleFactor);
        int scaledIconHeight = (int) Math.ceil(icon.getHeight() * scaleFactor);

        return Bitmap.createScaledBitmap(icon, scaledIconWidth, scaledIconHeight, true);
    }
}
