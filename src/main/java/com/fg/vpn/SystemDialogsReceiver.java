package com.fg.vpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Notes when the user leaves the main screen through the system dialogs (home, recent apps).
 */
public final class SystemDialogsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String reason = intent.getStringExtra("reason");
        if (reason != null) {
            Analytics.getInstance().logEvent("system_dialogs", "reason", reason);
        }
    }
}
