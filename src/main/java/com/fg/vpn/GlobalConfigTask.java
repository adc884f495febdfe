package com.fg.vpn;

/**
 * The connect step after the backend is chosen: refreshes the global config when due, then starts
 * the chosen backend on the main thread.
 */
public final class GlobalConfigTask implements Runnable {
    public final VpnManager manager;

    public GlobalConfigTask(VpnManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.fetchGlobalConfig();
        manager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                manager.running = true;
                manager.currentBackend.connect();
            }
        });
    }
}
