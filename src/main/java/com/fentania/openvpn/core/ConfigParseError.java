/*
 * Checked exception that holds only a message, handed to Exception.
 */
package com.fentania.openvpn.core;

public class ConfigParseError extends Exception {
    private static final long serialVersionUID = -60L;

    public ConfigParseError(String message) {
        super(message);
    }
}
