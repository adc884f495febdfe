package com.fg.vpn;

/**
 * A backend controller: a VpnEngine that reports its states and traffic to the main screen.
 */
public interface VpnConnector extends VpnEngine {
    void attachView(VpnView view);
}
