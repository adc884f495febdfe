package com.fg.vpn;

import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad exposure times of the app's ad layer, kept on the main thread. The app links no ad network
 * and no analytics service, so the times are written to the log.
 */
public final class AdExposureTracker {

    public static final String TAG = "AdExposure";

    /** Open exposures by ad unit id. */
    public final Map<String, Integer> adUnitCounts = new HashMap<>();
    /** When the first open exposure of each ad unit started. */
    public final Map<String, Long> adUnitStartTimes = new HashMap<>();
    /** When the first of all open exposures started; 0 when none is open. */
    public long adExposureStartTime;

    public final Screens screens = new Screens();
    public final Logger logger = new Logger();

    public Screens screens() {
        return screens;
    }

    public Logger logger() {
        return logger;
    }

    public void checkThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Ad exposure is tracked on the main thread");
        }
    }

    public void logAdUnitExposure(String adUnitId, long exposureMillis, ScreenInfo screen) {
        Log.i(TAG, "ad unit " + adUnitId + " exposed " + exposureMillis + " ms on " + screen);
    }

    public void logAdExposure(long exposureMillis, ScreenInfo screen) {
        Log.i(TAG, "ads exposed " + exposureMillis + " ms on " + screen);
    }

    /** The screen the app shows now; null until one is set. */
    public static final class Screens {
        public ScreenInfo current;

        /** The app keeps no screen history, so the flag changes nothing here. */
        public ScreenInfo getCurrent(boolean create) {
            return current;
        }
    }

    public static final class Logger {
        public final Level warn = new Level(Log.WARN);
    }

    public static final class Level {
        public final int priority;

        public Level(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, TAG, message);
        }

        public void logValue(String message, Object value) {
            Log.println(priority, TAG, message + ": " + value);
        }
    }
}
