package com.fg.vpn;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Measures how long each listed server takes to accept a TCP connection on its first TCP port,
 * and keeps it as the server's pingTime (-1 when it does not answer).
 */
public final class ServerScanner {
    public static final ServerScanner instance = new ServerScanner();
    public static final int TIMEOUT_MILLIS = 3000;

    public void scan() {
        List<VpnServer> servers = new ArrayList<>();
        for (List<VpnServer> group : ServerManager.instance.serverGroups.values()) {
            servers.addAll(group);
        }
        for (VpnServer server : servers) {
            String port = server.takeValidPort("", VpnServer.T_TCP);
            if (port.isEmpty()) {
                continue;
            }
            long start = System.currentTimeMillis();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(server.ip, Integer.parseInt(port)), TIMEOUT_MILLIS);
                server.pingTime = System.currentTimeMillis() - start;
            } catch (Exception e) {
                server.pingTime = -1;
            }
        }
    }
}
