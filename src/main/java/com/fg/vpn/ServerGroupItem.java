package com.fg.vpn;

import java.util.List;

/**
 * A country's servers; ordered by the weight of its first server, and checked when it holds the
 * selected server.
 */
public class ServerGroupItem extends ServerEntry {
    public final String country;
    public List<ServerItem> children;
    public boolean checked;

    public ServerGroupItem(String country, int weight) {
        this.country = country;
        this.order = weight;
    }
}
