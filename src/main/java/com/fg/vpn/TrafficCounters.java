/*
 * Plain mutable counters of received and sent bytes and packets, plus a time in milliseconds.
 */
package com.fg.vpn;

public final class TrafficCounters {
    public long rxBytes;
    public long rxPackets;
    public long timeMs;
    public long txBytes;
    public long txPackets;
}
