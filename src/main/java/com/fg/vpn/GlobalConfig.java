package com.fg.vpn;

/**
 * The response type VpnManager.fetchGlobalConfig asks for; RemoteConfigConsumer reads the same
 * object as a GlobalConfigResponse.
 */
public class GlobalConfig extends GlobalConfigResponse {
}
