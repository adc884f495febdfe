package com.fg.vpn;

/**
 * On the main thread: shows the connecting state (2) on the attached screen.
 */
public final class ConnectingTask implements Runnable {
    public final VpnConnector owner;

    public ConnectingTask(VpnConnector owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        VpnView view = StateUpdateTask.viewOf(owner);
        if (view != null) {
            view.onVpnStateChanged(2);
        }
    }
}
