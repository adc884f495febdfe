package com.fg.vpn;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import io.reactivex.functions.Consumer;

/**
 * Posts a built notification as the app's one status notification (id 1).
 */
public final class NotificationPoster implements Consumer<Notification> {
    public final Context context;

    public NotificationPoster(Context context) {
        this.context = context;
    }

    @Override
    public void accept(Notification notification) {
        NotificationManagerCompat.from(context).notify(1, notification);
    }
}
