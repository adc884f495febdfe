package com.fg.vpn;

/**
 * Fetches the server list from the config server.
 */
public final class ConfigFetchTask implements Runnable {
    public final VpnManager manager;

    public ConfigFetchTask(VpnManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.fetchServerConfig(manager.context, false, null);
    }
}
