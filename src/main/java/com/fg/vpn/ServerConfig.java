package com.fg.vpn;

import java.util.ArrayList;
import java.util.List;

/**
 * The server list (rapid_sers_v2.php, the bundled asset "vpn", the cached "server_cfg"). A new
 * non-zero version replaces the loaded one; countries are where the IKEv2 backend is preferred.
 */
public class ServerConfig {
    public int version;
    public ArrayList<String> countries;
    public ArrayList<VpnServer> servers;

    public List<String> getCountries() {
        return countries;
    }
}
