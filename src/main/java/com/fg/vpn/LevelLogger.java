package com.fg.vpn;

/**
 * Binds a level and the verbose and throttled flags so calls pass only a message and up to three
 * arguments.
 */
public final class LevelLogger {

    public LevelLogger(ServiceLogger logger, int level, boolean isVerbose, boolean isThrottled) {
        this.logger = logger;
        this.level = level;
        this.verbose = isVerbose;
        this.throttled = isThrottled;
    }

    public final ServiceLogger logger;
    public final int level;
    public final boolean verbose;
    public final boolean throttled;

    public final void logAll(String message, Object first, Object second,
                        Object third) {
        logger.log(level, verbose, throttled, message, first, second, third);
    }

    public final void log(String message) {
        // Unused argument slots are passed as null.
        logger.log(level, verbose, throttled, message, null, null, null);
    }

    public final void logOne(String message, Object obj) {
        logger.log(level, verbose, throttled, message, obj, null, null);
    }

    public final void logTwo(String message, Object first, Object second) {
        logger.log(level, verbose, throttled, message, first, second, null);
    }
}
