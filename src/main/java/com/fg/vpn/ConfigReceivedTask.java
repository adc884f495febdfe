package com.fg.vpn;

/**
 * On the main thread: puts a newly fetched server list in use and tells the main screen which
 * server is now the default ("default_server").
 */
public final class ConfigReceivedTask implements Runnable {
    public final VpnManager manager;
    public final ServerConfig config;
    public final VpnManager.StatusListener listener;

    public ConfigReceivedTask(VpnManager manager, ServerConfig config, VpnManager.StatusListener listener) {
        this.manager = manager;
        this.config = config;
        this.listener = listener;
    }

    @Override
    public void run() {
        ServerManager serverManager = ServerManager.instance;
        serverManager.applyConfig(config);
        serverManager.loadServers();
        VpnServer server = serverManager.getSelectedServer();
        if (server != null) {
            RxBus.instance.post("default_server", server.id);
        }
        if (listener != null) {
            listener.onStatusChanged(0);
        }
    }
}
