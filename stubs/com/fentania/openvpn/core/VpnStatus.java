package com.fentania.openvpn.core;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Stands in for the OpenVPN library's VpnStatus: the channel through which the tunnel reports its
 * state, its byte counts and its log. Members keep the minified names the app calls. Listeners are
 * called on the reporting thread; the app's listeners post to the main thread themselves. The
 * lists are guarded by the class lock, which the app also takes to add to {@link #m}.
 */
public class VpnStatus {

    /** Byte-count listener. */
    public interface k {
        void q(long in, long out, long diffIn, long diffOut);
    }

    /** State listener. */
    public interface m {
        void E(String state, String message, int resId, ConnectionStatus level);

        /** The UUID of the profile the tunnel now runs. */
        void d0(String uuid);
    }

    /** Log listener. */
    public interface w {
        void w(LogItem item);
    }

    public enum LogLevel {
        INFO,
        ERROR
    }

    private static final String TAG = "VpnStatus";
    private static final int LOG_BUFFER_SIZE = 1000;

    /** The log, newest last, at most LOG_BUFFER_SIZE entries. */
    public static final LinkedList<LogItem> k = new LinkedList<>();
    /** The state listeners. */
    public static final LinkedList<m> m = new LinkedList<>();
    private static final LinkedList<k> byteCountListeners = new LinkedList<>();
    private static final LinkedList<w> logListeners = new LinkedList<>();

    /** The level of the last state. */
    public static volatile ConnectionStatus x = ConnectionStatus.LEVEL_NOTCONNECTED;
    /** The UUID of the profile the tunnel runs, or ran last. */
    public static volatile String b;

    /** Adds a log listener. */
    public static synchronized void m(w listener) {
        logListeners.add(listener);
    }

    /** Adds a byte-count listener, once. */
    public static synchronized void k(k listener) {
        if (!byteCountListeners.contains(listener)) {
            byteCountListeners.add(listener);
        }
    }

    /** Removes a byte-count listener. */
    public static synchronized void j(k listener) {
        byteCountListeners.remove(listener);
    }

    /** Whether a session is active: any level but not connected and auth failed. */
    public static boolean l() {
        ConnectionStatus level = x;
        return level != ConnectionStatus.LEVEL_NOTCONNECTED && level != ConnectionStatus.LEVEL_AUTH_FAILED;
    }

    /** Reports a state by name: "CONNECTED", "TCP_CONNECT" (connecting), any other name is not connected. */
    public static void f(String state, String message) {
        ConnectionStatus level;
        switch (state) {
            case "CONNECTED":
                level = ConnectionStatus.LEVEL_CONNECTED;
                break;
            case "TCP_CONNECT":
                level = ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET;
                break;
            default:
                level = ConnectionStatus.LEVEL_NOTCONNECTED;
        }
        A(state, message, 0, level);
    }

    /** Reports a state with its level to every state listener. */
    public static void A(String state, String message, int resId, ConnectionStatus level) {
        x = level;
        for (m listener : copyOf(m)) {
            listener.E(state, message, resId, level);
        }
    }

    /** Records the profile the tunnel runs and tells the state listeners. */
    static void setConnectedVpn(String uuid) {
        b = uuid;
        for (m listener : copyOf(m)) {
            listener.d0(uuid);
        }
    }

    static void updateByteCount(long in, long out, long diffIn, long diffOut) {
        for (k listener : copyOf(byteCountListeners)) {
            listener.q(in, out, diffIn, diffOut);
        }
    }

    /** Logs an error given as a string resource. */
    public static void b(int resId) {
        log(new LogItem(LogLevel.ERROR, null, resId));
    }

    /** Logs an informational message. */
    public static void e(String message) {
        log(new LogItem(LogLevel.INFO, message, 0));
    }

    public static void q(LogLevel level, String message, Exception e) {
        logException(level, message, e);
    }

    public static void logException(LogLevel level, String message, Exception e) {
        log(new LogItem(level, message + ": " + e, 0));
    }

    private static void log(LogItem item) {
        synchronized (VpnStatus.class) {
            k.add(item);
            if (k.size() > LOG_BUFFER_SIZE) {
                k.removeFirst();
            }
        }
        Log.println(item.level == LogLevel.ERROR ? Log.ERROR : Log.INFO, TAG, item.w(null));
        for (w listener : copyOf(logListeners)) {
            listener.w(item);
        }
    }

    /** Listeners are called on a copy, so they may add or remove listeners meanwhile. */
    private static synchronized <T> List<T> copyOf(List<T> listeners) {
        return new ArrayList<>(listeners);
    }
}
