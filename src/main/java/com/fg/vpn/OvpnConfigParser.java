/*
 * parseConfig collects remote lines and overrides the defaults line by line, and convertProfile
 * then builds a VpnProfile with one Connection per remote, in file order. parseConfig has to run
 * first, because convertProfile rejects an empty remote list. Fields accumulate across calls, so
 * parsing a second config appends its remotes to the first one's.
 */
package com.fg.vpn;

import com.fentania.openvpn.VpnProfile;
import com.fentania.openvpn.core.ConfigParseError;
import com.fentania.openvpn.core.Connection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an OpenVPN config as far as the OpenVPN controller uses it: the profile's name and its
 * "remote host [port] [proto]" lines, with "proto" and "port" as their defaults.
 */
public final class OvpnConfigParser {
    /**
     * Each remote is kept as its split words: host at index 1, then an optional port at 2 and
     * protocol at 3.
     */
    public final List<String[]> remotes = new ArrayList<>();
    public String proto = "udp";
    public String port = "1194";
    public String name = "bundled";

    public void parseConfig(Reader reader) throws IOException, ConfigParseError {
        BufferedReader in = new BufferedReader(reader);
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            // Blank lines and lines starting with # or ; are skipped.
            if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) {
                continue;
            }
            // Splitting on whitespace means a quoted value containing spaces is not kept together.
            String[] words = line.split("\\s+");
            if (words[0].equals("remote")) {
                if (words.length < 2) {
                    throw new ConfigParseError("remote without a host: " + line);
                }
                remotes.add(words);
            } else if (words[0].equals("proto") && words.length > 1) {
                proto = words[1];
            } else if (words[0].equals("port") && words.length > 1) {
                port = words[1];
            } else if (words[0].equals("setenv") && words.length > 2 && words[1].equals("FRIENDLY_NAME")) {
                // The last FRIENDLY_NAME line wins, and only its first word is kept.
                name = words[2];
            }
        }
    }

    public VpnProfile convertProfile() throws ConfigParseError {
        if (remotes.isEmpty()) {
            throw new ConfigParseError("no remote in the config");
        }
        VpnProfile profile = new VpnProfile();
        profile.mName = name;
        profile.mConnections = new Connection[remotes.size()];
        for (int i = 0; i < remotes.size(); i++) {
            String[] remote = remotes.get(i);
            Connection connection = new Connection();
            connection.mServerName = remote[1];
            // "remote h 443" together with "proto tcp" gives port 443 and mUseUdp false; a bare
            // "remote h" takes the port default, 1194 unless set.
            connection.mServerPort = remote.length > 2 ? remote[2] : port;
            // Because the check is startsWith, "udp4" and "udp6" count as UDP; "tcp-client" and an
            // upper-case "UDP" do not.
            connection.mUseUdp = (remote.length > 3 ? remote[3] : proto).startsWith("udp");
            profile.mConnections[i] = connection;
        }
        return profile;
    }
}
