/*
 * Enables or disables every control of the fragment's connection mode view from a bus event
 * carrying the VPN state.
 */
package com.fg.vpn;

import com.belrarix.app.ui.main.ConnectionModeFragment;

/**
 * Lets the connection modes be picked only while disconnected (state 0).
 */
public final class ModeStateCallback implements RxBus.EventCallback {
    public final ConnectionModeFragment fragment;

    public ModeStateCallback(ConnectionModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object state) {
        // An event that arrives while the view is null is dropped, not kept for later.
        if (fragment.connectionModeView != null) {
            // The payload must be an Integer; null fails on unboxing.
            fragment.connectionModeView.setAllEnable((Integer) state == 0);
        }
    }
}
