package com.fg.vpn;

import android.app.Activity;

/**
 * A screen that shows the VPN state (0 disconnected, 1 connected, 2 connecting, 3 disconnecting)
 * and the live speeds.
 */
public interface VpnView {
    void onVpnStateChanged(int connectionState);

    void onSpeedUpdate(String download, String upload);

    default Activity getActivity() {
        return (Activity) this;
    }

    default BasePresenter createViewPresenter() {
        return new BasePresenter();
    }

    default void registerReceivers() {
    }
}
