/*
 * Handles a bus event whose payload is a server id, looks that server up in ServerManager and
 * hands it to the fragment's flag display.
 */
package com.fg.vpn;

import com.belrarix.app.ui.main.ConnectionFragment;

public final class ConnectionStateConsumer implements RxBus.EventCallback {

    public final ConnectionFragment fragment;

    public ConnectionStateConsumer(ConnectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object event) {
        // Any payload that is not an Integer throws ClassCastException here.
        int id = (Integer) event;
        fragment.showFlag(ServerManager.instance.getServerById(id));
    }
}
