/*
 * Describes one VPN server: its location, address, load, ping time and per-protocol port lists for
 * TCP, UDP and IKE, selected by the T_ constants. takeValidPort and clearInvalidMarks change those
 * port arrays in place through getPortsForProtocol, adding an "_invalid" suffix to rejected ports
 * and later stripping it. Equality and hash use only ip, while compareTo orders by country then
 * countryName, so servers that compare as 0 may still be unequal.
 */
package com.fg.vpn;

import java.io.File;
import java.util.Objects;

public class VpnServer implements Comparable {
    public static final int    T_TCP = 0;
    public static final int    T_UDP = 1;
    public static final int    T_IKE = 2;
    public              String country;
    public              String countryName;
    public              String city;
    public              String[] tcpPorts;
    public              String[] udpPorts;
    public              String[] ikevPorts;
    public              String ip;
    public              String node;
    public              int id;
    public              int load;
    public              int weight;
    public             boolean  bUdp;
    public             long        pingTime;
    public              String icon;
    public             String port;
    public             boolean bVip;


    /**
     * Take a valid port number different than 'currPort' from a list of ports
     * based on a protocol type
     *
     * @return empty string if not found
     */
    public String takeValidPort(String currPort, int type) {
        String[] ports = getPortsForProtocol(type);

        if (ports == null) {
            return "";
        }

        // Returns the first unmarked port that differs from currPort; a port equal to currPort is
        // marked in place so later calls skip it. Example: ports ["443", "1194"] with currPort
        // "443" turn "443" into "443_invalid" and return "1194".
        for(int i = 0; i < ports.length; i++) {
            String port = ports[i];

            if (port.endsWith("_invalid")) {
                continue;
            }
            if (!port.equals(currPort)) {
                return port;
            }

            // Mark invalid so we don't iterate
            // over the same port again.
            ports[i] = Strings.concat(port, "_invalid");
        }

        return "";
    }

    @Override
    public int compareTo(Object other) {
        // A null argument returns 1, sorting this server after it; an argument that is not a
        // VpnServer throws ClassCastException.
        VpnServer server = (VpnServer)other;
        if (server == null) {
            return 1;
        }

        int result = country.compareTo(server.country);
        if (result == 0) {
            result = countryName.compareTo(server.countryName);
        }

        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VpnServer server = (VpnServer) o;
        return Objects.equals(ip, server.ip);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ip);
    }

    private static final String ICONS = "icons/";

    /**
     * Returns the field array itself, so callers' writes change this server's ports; an unknown
     * type gives null.
     */
    public final String[] getPortsForProtocol(int type) {
        String[] ports;
        switch (type) {
            case VpnServer.T_UDP:
                ports = udpPorts;
                break;
            case VpnServer.T_TCP:
                ports = tcpPorts;
                break;
            case VpnServer.T_IKE:
                ports = ikevPorts;
                break;
            default:
                ports = null;
        }
        return ports;
    }

    /**
     * Builds icons/<icon>.webp, asks AppPrefs to fetch it when the local file is missing, and
     * returns the File without checking it again; any exception gives null.
     */
    public File getIconFile() {
        try {
            String fileName = ICONS + icon + ".webp";

            File file = AppPrefs.getLocalFile(fileName);
            if (!file.exists()) {
                AppPrefs.fetchFile(fileName);
            }
            return file;
        } catch (Exception err) {
            err.printStackTrace();

            return null;
        }
    }

    /**
     * Remove invalid marks
     */
    public void clearInvalidMarks(int type) {
        String[] ports = getPortsForProtocol(type);

        if (ports == null) {
            // A protocol without a port list has no marks to clear.
            return;
        }

        // Strips every "_invalid" occurrence, undoing the marks set by takeValidPort.
        for(int i = 0; i < ports.length; i++) {
            String port = ports[i];
            ports[i] = port.replace("_invalid", "");
        }
    }

}
