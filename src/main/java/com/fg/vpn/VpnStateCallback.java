package com.fg.vpn;

import com.belrarix.app.ui.main.IPInfoFragment;

/**
 * On a "vpn_state" bus event of connected (1) or disconnected (0) the public IP has changed, so
 * the fragment looks it up again.
 */
public final class VpnStateCallback implements RxBus.EventCallback {
    public final IPInfoFragment fragment;

    public VpnStateCallback(IPInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object state) {
        int connectionState = (Integer) state;
        if (connectionState == 0 || connectionState == 1) {
            fragment.fetchIpInfo(fragment);
        }
    }
}
