package com.fentania.openvpn.core;

import java.security.SecureRandom;

/**
 * Stands in for the OpenVPN library's PRNGFixes. The fixes concern Android releases older than the
 * app's minimum (21), so loading the class only draws the seed the Application reads.
 */
public final class PRNGFixes {
    public static final byte[] seedBytes = new byte[32];

    static {
        new SecureRandom().nextBytes(seedBytes);
    }

    private PRNGFixes() {
    }
}
