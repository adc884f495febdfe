package com.fg.vpn;

/**
 * A server list entry placed by its order, lowest first.
 */
public abstract class ServerEntry implements ListEntry {
    public int order;
}
