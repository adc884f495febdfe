package com.fg.vpn;

/**
 * A server held at the head of the list, above the countries.
 */
public class PinnedEntry extends ServerItem {
    public PinnedEntry(VpnServer server, boolean checked) {
        super(server, checked);
    }
}
