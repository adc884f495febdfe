package com.fg.vpn;

/**
 * Each end call decrements a per-unit reference count. Elapsed time is logged only when the count
 * reaches zero.
 */
public final class EndAdExposureTask implements Runnable {

    public final AdExposureTracker analytics;
    public final String adUnitId;
    public final long timestamp;

    public EndAdExposureTask(AdExposureTracker analytics, String adUnitId, long timestamp) {
        this.analytics = analytics;
        this.adUnitId = adUnitId;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        AdExposureTracker analytics = this.analytics;
        final String adUnitId = this.adUnitId;
        final long timestamp = this.timestamp;
        // Thread check and non-empty id must pass before the maps are touched.
        analytics.checkThread();
        AppPrefs.checkNotEmpty(adUnitId);
        Integer accessTimes = analytics.adUnitCounts.get(adUnitId);
        if (accessTimes != null) {
            ScreenInfo screenInfo = analytics.screens().getCurrent(false);
            int numberRefs = accessTimes - 1;
            if (numberRefs == 0) {
                analytics.adUnitCounts.remove(adUnitId);
                Long timeSpent = analytics.adUnitStartTimes.get(adUnitId);
                if (timeSpent == null) {
                    analytics.logger().warn.log("First ad unit exposure time was never set");
                } else {
                    // Example: started at 1000 and ended at 4500 gives 3500 ms.
                    long currentTimeMillis = timestamp - timeSpent;
                    analytics.adUnitStartTimes.remove(adUnitId);
                    analytics.logAdUnitExposure(adUnitId, currentTimeMillis, screenInfo);
                }
                // Total exposure is logged once no unit remains open.
                if (analytics.adUnitCounts.isEmpty()) {
                    long startTimeMillis = analytics.adExposureStartTime;
                    // Zero means the start time was never set.
                    if (startTimeMillis == 0) {
                        analytics.logger().warn.log("First ad exposure time was never set");
                    } else {
                        analytics.logAdExposure(timestamp - startTimeMillis, screenInfo);
                        analytics.adExposureStartTime = 0L;
                    }
                }
            } else {
                analytics.adUnitCounts.put(adUnitId, numberRefs);
            }
        } else {
            // An unknown id only logs a warning; no count changes.
            analytics.logger().warn.logValue("Call to endAdUnitExposure for unknown ad unit id", adUnitId);
        }
    }
}
