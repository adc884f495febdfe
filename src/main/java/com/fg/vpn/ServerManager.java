package com.fg.vpn;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the server list: the loaded config, its servers grouped by country, the country names,
 * and the server the user selected (stored as "app.selected.server.id"; "app.server.id" is the
 * last connected one).
 */
public final class ServerManager {

    public static ServerManager instance = new ServerManager();

    public Context context;
    public Map<String, String> countryNames = new LinkedHashMap<>();
    public ServerConfig config;
    public Map<String, List<VpnServer>> serverGroups = new LinkedHashMap<>();
    public VpnServer selectedServer;

    public void applyConfig(ServerConfig config) {
        this.config = config;
    }

    /** Groups the config's servers by country, in the servers' own order. */
    public void loadServers() {
        if (config != null && config.servers != null) {
            updateServers(config.servers);
        }
    }

    public synchronized void updateServers(List<VpnServer> servers) {
        Map<String, List<VpnServer>> groups = new LinkedHashMap<>();
        List<VpnServer> sorted = new ArrayList<>(servers);
        Collections.sort(sorted);
        for (VpnServer server : sorted) {
            List<VpnServer> group = groups.get(server.country);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(server.country, group);
            }
            group.add(server);
        }
        serverGroups = groups;
        if (selectedServer != null) {
            selectedServer = getServerById(selectedServer.id);
        }
    }

    public String getCountryName(String code) {
        String name = code == null ? null : countryNames.get(code.toUpperCase());
        return name != null ? name : code;
    }

    public VpnServer getServerById(int id) {
        for (List<VpnServer> group : serverGroups.values()) {
            for (VpnServer server : group) {
                if (server.id == id) {
                    return server;
                }
            }
        }
        return null;
    }

    public void setSelectedServer(VpnServer server) {
        selectedServer = server;
        if (server != null) {
            AppPrefs.put("app.selected.server.id", server.id);
        }
    }

    /** The selected server: the stored choice when it is still listed, else the first server. */
    public synchronized VpnServer getSelectedServer() {
        if (selectedServer == null) {
            selectedServer = getServerById(AppPrefs.get("app.selected.server.id", 0));
        }
        if (selectedServer == null && !serverGroups.isEmpty()) {
            selectedServer = serverGroups.values().iterator().next().get(0);
        }
        return selectedServer;
    }
}
