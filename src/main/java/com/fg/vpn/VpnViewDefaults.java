package com.fg.vpn;

/**
 * The shared handling of a state change for views that keep no state of their own: it changes
 * nothing, as the views follow the "vpn_state" bus instead.
 */
public final class VpnViewDefaults {
    public static void onVpnStateChanged(VpnView view, int connectionState) {
    }
}
