package com.fg.vpn;

import java.io.File;

/**
 * The public IP's place as the IP info service answers it; loc is "latitude,longitude".
 */
public class IpInfo {
    public String ip;
    public String city;
    public String region;
    public String country;
    public String loc;
    public String postal;

    /** The country's flag icon, fetched from the main host when not yet stored. */
    public File getFlagFile() {
        String name = "icons/" + country.toLowerCase() + ".webp";
        File file = AppPrefs.getLocalFile(name);
        if (!file.exists()) {
            AppPrefs.fetchFile(name);
        }
        return file;
    }
}
