/*
 * Runs one config check: if VpnManager reports the config is due, it fetches the server config and
 * then posts ConfigFetchedTask to the manager's main handler.
 */
package com.fg.vpn;

import android.content.Context;

import java.util.Objects;

public final class PostTaskRunnable implements Runnable {
    public final VpnManager manager;
    public final Context context;

    @Override
    public final void run() {
        Objects.requireNonNull(manager);

        // Errors are printed and swallowed, and a fetch that throws skips the post.
        try {
            if (manager.isVpnConfigDue()) {
                manager.fetchServerConfig(context, false, null);

                manager.mainHandler.post(ConfigFetchedTask.INSTANCE);
            }
        } catch (Exception err) {
            err.printStackTrace();
        }

    }

    public PostTaskRunnable(VpnManager manager, Context context) {
        this.manager = manager;
        this.context     = context;
    }
}
