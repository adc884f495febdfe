package org.ikev2.android.data;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for strongSwan's VpnProfile: an IKEv2 profile (gateway, port, credentials). The app
 * reads one from JSON (keys name, gateway, port, username, password) and then gives it a UUID;
 * VpnStateService's connect call names the profile by that UUID, so profiles are kept by it.
 */
public class VpnProfile {
    private static final Map<UUID, VpnProfile> byUuid = new ConcurrentHashMap<>();

    private String name;
    private String gateway;
    private Integer port;
    private String username;
    private String password;
    private VpnType vpnType;
    private UUID uuid;

    /** The profile last given this UUID, or null. */
    public static VpnProfile find(String uuid) {
        return uuid == null ? null : byUuid.get(UUID.fromString(uuid));
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public VpnType getVpnType() {
        return vpnType;
    }

    public void setVpnType(VpnType vpnType) {
        this.vpnType = vpnType;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        if (this.uuid != null) {
            byUuid.remove(this.uuid, this);
        }
        this.uuid = uuid;
        byUuid.put(uuid, this);
    }
}
