package com.fg.vpn;

/**
 * Every second: counts the connected time and traffic against the day's limits and disconnects
 * once a limit is reached.
 */
public final class ConnectionMonitorTask implements Runnable {
    public final VpnManager manager;

    public ConnectionMonitorTask(VpnManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.isConnected() && manager.isLimitReached()) {
            manager.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    manager.disconnect();
                }
            });
        }
    }
}
