package com.fg.vpn;

/**
 * Every five minutes: refreshes the server list when the last request is old enough.
 */
public final class PeriodicTask implements Runnable {
    public final VpnManager manager;

    public PeriodicTask(VpnManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.refreshIfStale();
    }
}
