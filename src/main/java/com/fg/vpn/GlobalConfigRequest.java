package com.fg.vpn;

/**
 * The body VpnManager.fetchGlobalConfig posts to cfg/global. The caller sets nothing, so it
 * goes out as an empty JSON object.
 */
public class GlobalConfigRequest {
}
