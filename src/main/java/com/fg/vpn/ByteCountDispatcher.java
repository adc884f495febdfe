package com.fg.vpn;

import com.fentania.openvpn.core.VpnStatus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the tunnel's byte counts to the screens that show them: the counts VpnStatus reports, and
 * the IKEv2 counts TrafficMonitor reads every second.
 */
public final class ByteCountDispatcher implements VpnStatus.ByteCountListener {
    public static ByteCountDispatcher instance = new ByteCountDispatcher();

    public final List<VpnStatus.ByteCountListener> listeners = new CopyOnWriteArrayList<>();

    public ByteCountDispatcher() {
        VpnStatus.addByteCountListener(this);
    }

    public void removeListener(VpnStatus.ByteCountListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void updateByteCount(long in, long out, long diffIn, long diffOut) {
        for (VpnStatus.ByteCountListener listener : listeners) {
            listener.updateByteCount(in, out, diffIn, diffOut);
        }
    }
}
