package com.belrarix.stubs;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.VpnService;

import com.fentania.openvpn.core.VpnStatus;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the VPN tunnel, which is a device: the OpenVPN and IKEv2 stand-in services each
 * run one as a plain TCP connection to the profile's server host and port, on its own thread. It
 * sends a short keepalive every two seconds and counts the bytes that really go each way, per
 * tunnel and, as the device's traffic counters, over all tunnels.
 */
public final class TcpTunnel implements Runnable {

    public interface Listener {
        /** The connection is up. */
        void connected();

        /** The connection failed or the server closed it. Not called once stop() has run. */
        void lost(IOException cause);

        /** Every two seconds while up: totals, and the bytes of the last two seconds. */
        void byteCount(long in, long out, long diffIn, long diffOut);
    }

    private static final int CONNECT_TIMEOUT_MS = 10000;
    private static final int REPORT_INTERVAL_MS = 2000;
    private static final byte[] KEEPALIVE = "ping\n".getBytes(StandardCharsets.US_ASCII);

    /** The bytes all tunnels received and sent since the process started. */
    public static final AtomicLong received = new AtomicLong();
    public static final AtomicLong sent = new AtomicLong();

    private final String host;
    private final int port;
    private final Listener listener;
    private final Socket socket = new Socket();
    /** Set once, by stop() or by the loss; after it the listener hears nothing. */
    private volatile boolean ended;

    public TcpTunnel(String host, int port, Listener listener) {
        this.host = host;
        this.port = port;
        this.listener = listener;
    }

    /**
     * Gives the app's per-app set ("app.allowed.pkgs" in "app_proxy_list") to the tunnel's
     * VpnService.Builder, as a VPN service does when it opens a tunnel (an empty set: every app),
     * and logs through VpnStatus which apps the tunnel covers.
     */
    public static void allowApplications(VpnService service) {
        Set<String> packages = service.getSharedPreferences("app_proxy_list", Context.MODE_PRIVATE)
                .getStringSet("app.allowed.pkgs", Collections.<String>emptySet());
        VpnService.Builder builder = service.new Builder();
        Set<String> covered = new TreeSet<>();
        for (String name : packages) {
            try {
                builder.addAllowedApplication(name);
                covered.add(name);
            } catch (PackageManager.NameNotFoundException e) {
                VpnStatus.logInfo("Not installed, left out of the tunnel: " + name);
            }
        }
        VpnStatus.logInfo(packages.isEmpty() ? "The tunnel covers every app" : "The tunnel covers " + covered);
    }

    public void start() {
        Thread thread = new Thread(this, "tunnel " + host + ":" + port);
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Closes the connection. Returns whether the tunnel was still connecting or up, so the caller
     * reports its end only once.
     */
    public synchronized boolean stop() {
        boolean running = !ended;
        ended = true;
        close();
        return running;
    }

    @Override
    public void run() {
        try {
            socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            socket.setSoTimeout(REPORT_INTERVAL_MS);
            synchronized (this) {
                if (ended) {
                    return;
                }
                listener.connected();
            }
            InputStream input = socket.getInputStream();
            OutputStream output = socket.getOutputStream();
            byte[] buffer = new byte[4096];
            long in = 0, out = 0, reportedIn = 0, reportedOut = 0;
            long nextReport = System.nanoTime();
            while (true) {
                long now = System.nanoTime();
                if (now - nextReport >= 0) {
                    output.write(KEEPALIVE);
                    out += KEEPALIVE.length;
                    sent.addAndGet(KEEPALIVE.length);
                    if (!ended) {
                        listener.byteCount(in, out, in - reportedIn, out - reportedOut);
                    }
                    reportedIn = in;
                    reportedOut = out;
                    nextReport = now + REPORT_INTERVAL_MS * 1000000L;
                }
                try {
                    int read = input.read(buffer);
                    if (read < 0) {
                        throw new EOFException("closed by the server");
                    }
                    in += read;
                    received.addAndGet(read);
                } catch (SocketTimeoutException idle) {
                    // nothing came within the interval: time for the next report
                }
            }
        } catch (IOException e) {
            lose(e);
        }
    }

    private synchronized void lose(IOException cause) {
        if (ended) {
            return;
        }
        ended = true;
        close();
        listener.lost(cause);
    }

    private void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
