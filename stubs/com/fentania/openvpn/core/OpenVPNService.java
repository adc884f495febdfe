package com.fentania.openvpn.core;

import android.content.Intent;
import android.content.res.Resources;
import android.net.VpnService;
import android.os.IBinder;

import com.belrarix.stubs.TcpTunnel;
import com.fentania.openvpn.VpnProfile;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stands in for the OpenVPN library's OpenVPNService, which runs the tunnel. Started with a
 * VpnProfile in EXTRA_PROFILE, it opens a plain TCP connection (TcpTunnel) to the server and port
 * of the profile's first connection, and reports through VpnStatus: TCP_CONNECT while connecting,
 * CONNECTED, and NOPROCESS (not connected) when the connection fails, the server closes it or it
 * is stopped; every two seconds the bytes it moved go to the byte-count listeners. The tunnel
 * covers the apps of the app's per-app set (TcpTunnel.allowApplications). Bound with the
 * action com.fentania.openvpn.START_SERVICE it hands out a VpnServiceBinder. It also formats byte
 * counts for the app.
 */
public class OpenVPNService extends VpnService {
    /** The VpnProfile (Serializable) to connect. */
    public static final String EXTRA_PROFILE = "com.fentania.openvpn.PROFILE";
    private static final String START_SERVICE = "com.fentania.openvpn.START_SERVICE";
    private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB"};
    private static final String[] SPEED_UNITS = {"bit/s", "kbit/s", "Mbit/s", "Gbit/s"};

    private final AtomicReference<TcpTunnel> tunnel = new AtomicReference<>();
    private final VpnServiceBinder.Stub binder = new VpnServiceBinder.Stub() {
        @Override
        public void stopVpn(boolean replaceConnection) {
            stop(replaceConnection);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        if (START_SERVICE.equals(intent.getAction())) {
            return binder;
        }
        return super.onBind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VpnProfile profile = intent == null ? null : (VpnProfile) intent.getSerializableExtra(EXTRA_PROFILE);
        if (profile == null) {
            VpnStatus.logInfo("OpenVPNService started without a profile");
        } else {
            start(profile);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stop(false);
        super.onDestroy();
    }

    /** Replaces any running tunnel by one to the profile's first connection. */
    private void start(VpnProfile profile) {
        stop(true);
        VpnStatus.setConnectedVpn(profile.getUUIDString());
        String host;
        int port;
        try {
            host = profile.mConnections[0].mServerName;
            port = Integer.parseInt(profile.mConnections[0].mServerPort);
        } catch (RuntimeException e) {
            // no connection, or no port number
            VpnStatus.logException(VpnStatus.LogLevel.ERROR, "Profile " + profile.getName(), e);
            VpnStatus.updateStateString("NOPROCESS", e.toString());
            return;
        }
        final String server = host + ":" + port;
        TcpTunnel.allowApplications(this);
        TcpTunnel next = new TcpTunnel(host, port, new TcpTunnel.Listener() {
            @Override
            public void connected() {
                VpnStatus.updateStateString("CONNECTED", server);
            }

            @Override
            public void lost(IOException cause) {
                VpnStatus.logException(VpnStatus.LogLevel.ERROR, "Tunnel to " + server, cause);
                VpnStatus.updateStateString("NOPROCESS", cause.toString());
            }

            @Override
            public void byteCount(long in, long out, long diffIn, long diffOut) {
                VpnStatus.updateByteCount(in, out, diffIn, diffOut);
            }
        });
        tunnel.set(next);
        VpnStatus.updateStateString("TCP_CONNECT", server);
        next.start();
    }

    private void stop(boolean replaceConnection) {
        TcpTunnel running = tunnel.getAndSet(null);
        if (running != null && running.stop() && !replaceConnection) {
            VpnStatus.updateStateString("NOPROCESS", "stopped");
        }
    }

    /**
     * Bytes as text in the locale of res: a size in B, KB, MB, GB (steps of 1024), or with speed
     * set, bytes per second as bit/s, kbit/s, Mbit/s, Gbit/s (steps of 1000).
     */
    public static String humanReadableByteCount(long bytes, boolean speed, Resources res) {
        String[] units = speed ? SPEED_UNITS : SIZE_UNITS;
        int step = speed ? 1000 : 1024;
        double value = speed ? bytes * 8.0 : bytes;
        int unit = 0;
        while (Math.abs(value) >= step && unit < units.length - 1) {
            value /= step;
            unit++;
        }
        Locale locale = res.getConfiguration().locale;
        return String.format(locale, unit == 0 ? "%.0f %s" : "%.1f %s", value, units[unit]);
    }
}
