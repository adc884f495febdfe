package com.fg.vpn;

/**
 * On the main thread: tells the listener, if any, that the server list could not be read.
 */
public final class ConfigFailedTask implements Runnable {
    public final VpnManager.StatusListener listener;

    public ConfigFailedTask(VpnManager.StatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onStatusChanged(-1);
        }
    }
}
