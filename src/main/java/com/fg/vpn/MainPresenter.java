package com.fg.vpn;

import android.app.Activity;

/**
 * The main screen's presenter: sets the VPN backends up for the screen, attaches it to them, and
 * turns the screen's actions into connects and disconnects through VpnManager.
 */
public class MainPresenter extends BasePresenter<VpnView> implements ConnectionPresenter {
    public final VpnView view;

    public MainPresenter(VpnView view) {
        this.view = view;
        Activity activity = view.getActivity();
        VpnManager manager = VpnManager.INSTANCE;
        manager.setup(activity);
        for (VpnEngine backend : manager.backends) {
            ((VpnConnector) backend).attachView(view);
        }
        view.registerReceivers();
    }

    @Override
    public boolean isConnected() {
        return VpnManager.INSTANCE.isConnected();
    }

    @Override
    public boolean isReady() {
        return VpnManager.INSTANCE.ready;
    }

    /** Shows the given state on the screen. */
    @Override
    public void updateState(int state) {
        view.onVpnStateChanged(state);
    }

    @Override
    public void onConnectionClick() {
        VpnManager manager = VpnManager.INSTANCE;
        if (manager.isConnected() || manager.running) {
            manager.disconnect();
        } else {
            manager.connect();
        }
    }

    /**
     * Connects to the selected server, or to the given one once it is selected: a running
     * connection is ended first.
     */
    @Override
    public void selectServer(VpnServer server) {
        if (server != null) {
            ServerManager.instance.setSelectedServer(server);
        }
        VpnManager manager = VpnManager.INSTANCE;
        if (manager.isConnected()) {
            manager.disconnect();
        }
        manager.connect();
    }

    /** Ends a running connection, so the next connect takes the backend of the new mode. */
    @Override
    public void switchConnectionMode() {
        VpnManager manager = VpnManager.INSTANCE;
        if (manager.isConnected()) {
            manager.disconnect();
        }
        manager.currentBackend = manager.selectBackend(manager.context);
    }
}
