package com.fg.vpn;

/**
 * Where the client connects from, named after the server's country while connected.
 */
public class ClientInfo {
    public String countryName;

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }
}
