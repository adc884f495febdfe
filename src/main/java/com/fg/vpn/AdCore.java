package com.fg.vpn;

/**
 * The ad network's core, of which the app holds one. The network itself is not rebuilt here.
 */
public final class AdCore {

    public static final class Holder {
        public static final AdCore instance = new AdCore();
    }
}
