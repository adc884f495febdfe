package com.fg.vpn;

import com.belrarix.app.ui.SplashMainActivity;

/**
 * Loads what the main screen needs while the splash shows: the server list, fetched from the
 * config server when none is held yet.
 */
public final class SplashLoadTask implements Runnable {
    public final SplashMainActivity activity;

    public SplashLoadTask(SplashMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (ServerManager.instance.serverGroups.isEmpty()) {
            VpnManager.INSTANCE.fetchServerConfig(activity.getApplicationContext(), false, null);
        }
    }
}
