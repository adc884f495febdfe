package com.fg.vpn;

/**
 * On the main thread after a periodic server-list request: asks an open server list to reload.
 */
public final class ConfigFetchedTask implements Runnable {
    public static final ConfigFetchedTask INSTANCE = new ConfigFetchedTask();

    @Override
    public void run() {
        RxBus.instance.post("server_refresh", 0);
    }
}
