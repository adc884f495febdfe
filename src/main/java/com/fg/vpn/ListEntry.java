package com.fg.vpn;

/**
 * A row of the server list.
 */
public interface ListEntry {
}
