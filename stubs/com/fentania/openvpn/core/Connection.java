package com.fentania.openvpn.core;

import java.io.Serializable;

/**
 * Stands in for the OpenVPN library's Connection: one server entry of a VpnProfile.
 */
public class Connection implements Serializable {
    private static final long serialVersionUID = 1L;

    public String mServerName;
    /** The port as text, as the server list gives it. */
    public String mServerPort;
    /** Recorded for the app; the stand-in tunnel is TCP either way. */
    public boolean mUseUdp;
}
