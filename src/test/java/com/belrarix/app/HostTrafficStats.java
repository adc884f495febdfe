package com.belrarix.app;

import android.net.TrafficStats;

import com.belrarix.stubs.TcpTunnel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Android counts the device's traffic, and the app's; under Robolectric TrafficStats answers -1.
 * Here the traffic is what the stand-in tunnels move, so both counters read their byte counts.
 */
@Implements(TrafficStats.class)
public class HostTrafficStats {

    @Implementation
    protected static long getTotalRxBytes() {
        return TcpTunnel.received.get();
    }

    @Implementation
    protected static long getTotalTxBytes() {
        return TcpTunnel.sent.get();
    }

    @Implementation
    protected static long getUidRxBytes(int uid) {
        return TcpTunnel.received.get();
    }

    @Implementation
    protected static long getUidTxBytes(int uid) {
        return TcpTunnel.sent.get();
    }
}
