package com.fg.vpn;

/**
 * One entry of the stored ad configuration list (VpnSettings.loadAdConfigs); Holder.config is the
 * shared instance RemoteConfigConsumer checks.
 */
public class AdConfig {

    public static final class Holder {
        public static final AdConfig config = new AdConfig();
    }
}
