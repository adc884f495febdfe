package com.fg.vpn;

public final class LayoutRefreshTask implements Runnable {

    public final VpnController2 owner;

    public LayoutRefreshTask(VpnController2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        VpnController2 owner = this.owner;
        UiHost uiHost = owner.uiHost;
        // If no uiHost is set, the state change is not delivered.
        if (uiHost != null) {
            uiHost.onStateChanged(owner.connectionState);
        }
    }
}
