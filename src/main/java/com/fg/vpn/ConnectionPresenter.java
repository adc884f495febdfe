package com.fg.vpn;

/**
 * The main screen's presenter as its fragments call it: connection state and the connect button.
 */
public interface ConnectionPresenter extends PresenterBase {
    boolean isConnected();

    boolean isReady();

    void updateState(int state);

    void selectServer(VpnServer server);

    void onConnectionClick();

    void switchConnectionMode();
}
