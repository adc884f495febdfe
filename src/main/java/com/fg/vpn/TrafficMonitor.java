package com.fg.vpn;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;

import com.fentania.openvpn.core.VpnStatus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the tunnel's byte counts to the screens that show them: the OpenVPN library's counts as it
 * reports them, and for the IKEv2 tunnel, which reports none, the device's traffic since the
 * connection started, read every second.
 */
public final class TrafficMonitor implements VpnStatus.k {
    public static TrafficMonitor instance = new TrafficMonitor();
    public static final long INTERVAL_MILLIS = 1000L;

    public final List<VpnStatus.k> listeners = new CopyOnWriteArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public long startRxBytes;
    public long startTxBytes;
    public long lastIn;
    public long lastOut;
    public boolean polling;

    public TrafficMonitor() {
        VpnStatus.k(this);
    }

    public final Runnable poll = new Runnable() {
        @Override
        public void run() {
            long in = Math.max(0L, TrafficStats.getTotalRxBytes() - startRxBytes);
            long out = Math.max(0L, TrafficStats.getTotalTxBytes() - startTxBytes);
            q(in, out, in - lastIn, out - lastOut);
            lastIn = in;
            lastOut = out;
            if (polling) {
                handler.postDelayed(this, INTERVAL_MILLIS);
            }
        }
    };

    /** Restarts the counts from now; they are read every second while the controller is connected. */
    public void reset(VpnController2 controller) {
        startRxBytes = TrafficStats.getTotalRxBytes();
        startTxBytes = TrafficStats.getTotalTxBytes();
        lastIn = 0L;
        lastOut = 0L;
        handler.removeCallbacks(poll);
        polling = controller.isConnected();
        if (polling) {
            handler.postDelayed(poll, INTERVAL_MILLIS);
        }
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
