package com.fg.vpn;

/**
 * Shortly after a disconnect: brings the notification to the disconnected state.
 */
public final class DisconnectTask implements Runnable {
    public static final DisconnectTask INSTANCE = new DisconnectTask();

    @Override
    public void run() {
        VpnManager.INSTANCE.updateNotification(false);
    }
}
