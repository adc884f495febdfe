package com.fg.vpn;

import com.belrarix.app.ui.ConnectionReportActivity;

/**
 * Every second while connected: refreshes the report's traffic and time on the main thread.
 */
public final class ConnectionTimerTask implements Runnable {
    public final ConnectionReportActivity activity;

    public ConnectionTimerTask(ConnectionReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.refreshStats();
            }
        });
    }
}
