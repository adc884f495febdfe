package com.fg.vpn;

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
}
