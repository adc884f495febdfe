package com.fentania.openvpn.core;

/**
 * Stands in for the OpenVPN library's ConnectionStatus: the level of the tunnel that VpnStatus
 * reports with each state, the levels the app's controller compares against.
 */
public enum ConnectionStatus {
    LEVEL_CONNECTED,
    LEVEL_CONNECTING_SERVER_REPLIED,
    LEVEL_CONNECTING_NO_SERVER_REPLY_YET,
    LEVEL_NOTCONNECTED,
    LEVEL_START,
    LEVEL_AUTH_FAILED,
    LEVEL_WAITING_FOR_USER_INPUT
}
