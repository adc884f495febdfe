package com.fg.vpn;

import com.belrarix.app.ui.main.TrafficsFragment;

/**
 * Registers the traffic panel for byte counts while connected, following the "vpn_state" bus.
 */
public final class TrafficsStateObserver implements RxBus.EventCallback {
    public final TrafficsFragment fragment;

    public TrafficsStateObserver(TrafficsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object state) {
        fragment.toggleStatusListener((Integer) state);
    }
}
