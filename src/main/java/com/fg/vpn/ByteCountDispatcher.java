package com.fg.vpn;

import com.fentania.openvpn.core.VpnStatus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the tunnel's byte counts to the screens that show them: the counts VpnStatus reports, and
 * the IKEv2 counts TrafficMonitor reads every second.
 */
public final class ByteCountDispatcher implements VpnStatus.k {
    public static ByteCountDispatcher instance = new ByteCountDispatcher();

    public final List<VpnStatus.k> listeners = new CopyOnWriteArrayList<>();

    public ByteCountDispatcher() {
        VpnStatus.k(this);
    }

    public void removeListener(VpnStatus.k listener) {
        listeners.remove(listener);
    }

    @Override
    public void q(long in, long out, long diffIn, long diffOut) {
        for (VpnStatus.k listener : listeners) {
            listener.q(in, out, diffIn, diffOut);
        }
    }
}
