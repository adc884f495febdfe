package com.fg.vpn;

import android.content.Context;

import java.util.Objects;

public final class PostTaskRunnable implements Runnable {
    public final VpnManager mainHandler;
    public final Context context;

    @Override
    public final void run() {
        VpnManager manager = mainHandler;
        Context ctx = context;
        Objects.requireNonNull(manager);

        try {
            // The config is fetched only when due. ConfigFetchedTask is posted after the fetch
            // returns, so a thrown fetch skips the post and only prints the trace.
            if (manager.isVpnConfigDue()) {
                manager.fetchServerConfig(ctx, false, null);

                manager.mainHandler.post(ConfigFetchedTask.INSTANCE);
            }
        } catch (Exception err) {
            err.printStackTrace();
        }

    }

    public PostTaskRunnable(VpnManager manager, Context ctx) {
        this.mainHandler = manager;
        this.context     = ctx;
    }
}
