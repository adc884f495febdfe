package com.fg.vpn;

/**
 * The ad network's core, of which the app holds one. No ad network is linked into this app.
 */
public final class AdCore {

    public static final class Holder {
        public static final AdCore instance = new AdCore();
    }
}
