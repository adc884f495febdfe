package com.fentania.openvpn.core;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Stands in for the OpenVPN library's VpnStatus: the channel through which the tunnel reports its
 * state, its byte counts and its log. Listeners are called on the reporting thread; the app's
 * listeners post to the main thread themselves. The lists are guarded by the class lock, which the
 * app also takes to add to {@link #stateListeners}.
 */
public class VpnStatus {

    public interface ByteCountListener {
        void updateByteCount(long in, long out, long diffIn, long diffOut);
    }

    public interface StateListener {
        void updateState(String state, String message, int resId, ConnectionStatus level);

        /** The UUID of the profile the tunnel now runs. */
        void setConnectedVpn(String uuid);
    }

    public interface LogListener {
        void newLog(LogItem item);
    }

    public enum LogLevel {
        INFO,
        ERROR
    }

    private static final String TAG = "VpnStatus";
    private static final int LOG_BUFFER_SIZE = 1000;

    /** The log, newest last, at most LOG_BUFFER_SIZE entries. */
    public static final LinkedList<LogItem> logBuffer = new LinkedList<>();
    /** The state listeners. */
    public static final LinkedList<StateListener> stateListeners = new LinkedList<>();
    private static final LinkedList<ByteCountListener> byteCountListeners = new LinkedList<>();
    private static final LinkedList<LogListener> logListeners = new LinkedList<>();

    /** The level of the last state. */
    public static volatile ConnectionStatus lastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;
    /** The UUID of the profile the tunnel runs, or ran last. */
    public static volatile String lastConnectedVpn;

    public static synchronized void addLogListener(LogListener listener) {
        logListeners.add(listener);
    }

    /** Adds a byte-count listener, once. */
    public static synchronized void addByteCountListener(ByteCountListener listener) {
        if (!byteCountListeners.contains(listener)) {
            byteCountListeners.add(listener);
        }
    }

    public static synchronized void removeByteCountListener(ByteCountListener listener) {
        byteCountListeners.remove(listener);
    }

    /** Whether a session is active: any level but not connected and auth failed. */
    public static boolean isVpnActive() {
        ConnectionStatus level = lastLevel;
        return level != ConnectionStatus.LEVEL_NOTCONNECTED && level != ConnectionStatus.LEVEL_AUTH_FAILED;
    }

    /** Reports a state by name: "CONNECTED", "TCP_CONNECT" (connecting), any other name is not connected. */
    public static void updateStateString(String state, String message) {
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
        updateStateString(state, message, 0, level);
    }

    /** Reports a state with its level to every state listener. */
    public static void updateStateString(String state, String message, int resId, ConnectionStatus level) {
        lastLevel = level;
        for (StateListener listener : copyOf(stateListeners)) {
            listener.updateState(state, message, resId, level);
        }
    }

    /** Records the profile the tunnel runs and tells the state listeners. */
    static void setConnectedVpn(String uuid) {
        lastConnectedVpn = uuid;
        for (StateListener listener : copyOf(stateListeners)) {
            listener.setConnectedVpn(uuid);
        }
    }

    static void updateByteCount(long in, long out, long diffIn, long diffOut) {
        for (ByteCountListener listener : copyOf(byteCountListeners)) {
            listener.updateByteCount(in, out, diffIn, diffOut);
        }
    }

    /** Logs an error given as a string resource. */
    public static void logError(int resId) {
        log(new LogItem(LogLevel.ERROR, null, resId));
    }

    public static void logInfo(String message) {
        log(new LogItem(LogLevel.INFO, message, 0));
    }

    public static void logException(LogLevel level, String message, Exception e) {
        log(new LogItem(level, message + ": " + e, 0));
    }

    private static void log(LogItem item) {
        synchronized (VpnStatus.class) {
            logBuffer.add(item);
            if (logBuffer.size() > LOG_BUFFER_SIZE) {
                logBuffer.removeFirst();
            }
        }
        Log.println(item.level == LogLevel.ERROR ? Log.ERROR : Log.INFO, TAG, item.getString(null));
        for (LogListener listener : copyOf(logListeners)) {
            listener.newLog(item);
        }
    }

    /** Listeners are called on a copy, so they may add or remove listeners meanwhile. */
    private static synchronized <T> List<T> copyOf(List<T> listeners) {
        return new ArrayList<>(listeners);
    }
}
