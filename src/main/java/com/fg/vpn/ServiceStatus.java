package com.fg.vpn;

/**
 * The state the notification shows: 0 disconnected, 1 connected, 2 not connected after a try.
 */
public final class ServiceStatus {
    public static int status;

    public static void setStatus(int status) {
        ServiceStatus.status = status;
    }
}
