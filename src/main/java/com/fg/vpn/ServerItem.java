package com.fg.vpn;

/**
 * One server in the list, checked when it is the selected server.
 */
public class ServerItem implements ListEntry {
    public final VpnServer server;
    public final boolean checked;

    public ServerItem(VpnServer server, boolean checked) {
        this.server = server;
        this.checked = checked;
    }
}
