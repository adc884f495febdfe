package com.fg.vpn;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;

import com.fentania.openvpn.core.VpnStatus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Counts the IKEv2 tunnel's traffic, which the tunnel does not report itself: the device's traffic
 * since the connection started, read every second and handed to its listeners (the controller, for
 * the notification) and to ByteCountDispatcher (for the screens).
 */
public final class TrafficMonitor implements VpnStatus.ByteCountListener {
    public static TrafficMonitor instance = new TrafficMonitor();
    public static final long INTERVAL_MILLIS = 1000L;

    public final List<VpnStatus.ByteCountListener> listeners = new CopyOnWriteArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public long startRxBytes;
    public long startTxBytes;
    public long lastIn;
    public long lastOut;
    public boolean polling;

    public final Runnable poll = new Runnable() {
        @Override
        public void run() {
            long in = Math.max(0L, TrafficStats.getTotalRxBytes() - startRxBytes);
            long out = Math.max(0L, TrafficStats.getTotalTxBytes() - startTxBytes);
            updateByteCount(in, out, in - lastIn, out - lastOut);
            lastIn = in;
            lastOut = out;
            if (polling) {
                handler.postDelayed(this, INTERVAL_MILLIS);
            }
        }
    };

    /** Restarts the counts from now; they are read every second while the controller is connected. */
    public void reset(Ikev2Controller controller) {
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

    @Override
    public void updateByteCount(long in, long out, long diffIn, long diffOut) {
        for (VpnStatus.ByteCountListener listener : listeners) {
            listener.updateByteCount(in, out, diffIn, diffOut);
        }
        ByteCountDispatcher.instance.updateByteCount(in, out, diffIn, diffOut);
    }
}
