package com.fg.vpn;

/**
 * Every fifteen minutes: asks for the global config when it is due.
 */
public final class ConfigTask implements Runnable {
    public final VpnManager manager;

    public ConfigTask(VpnManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.fetchGlobalConfig();
    }
}
