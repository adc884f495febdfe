package com.fg.vpn;

import android.util.Log;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Owner of {@link PrioritizedTask}s: hands out their creation indices and the log they report to.
 */
public class TaskScheduler {
    public static final AtomicLong nextTaskIndex = new AtomicLong(Long.MIN_VALUE);

    private final Logger logger = new Logger();

    public Logger getLogger() {
        return logger;
    }

    /** The scheduler's log, one channel per priority. */
    public static final class Logger {
        public final Channel error = new Channel(Log.ERROR);
        public final Channel warning = new Channel(Log.WARN);
    }

    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "TaskScheduler", message);
        }

        public void logOne(String message, Object value) {
            log(message + ": " + (value instanceof Throwable
                    ? Log.getStackTraceString((Throwable) value) : String.valueOf(value)));
        }
    }
}
