/*
 * Closes one open exposure of an ad unit in the tracker's shared state. adUnitCounts counts the
 * open exposures for each unit id. Each run decrements that count, and when it reaches zero it
 * logs the unit's time since its recorded start and removes both map entries. When the last open
 * unit closes, it logs the overall time since adExposureStartTime and resets that field to 0,
 * which marks it unset. An unknown id or a missing start time only logs a warning.
 */
package com.fg.vpn;

public final class EndAdExposureTask implements Runnable {

    public final AdExposureTracker tracker;
    public final String adUnitId;
    public final long timestamp;

    public EndAdExposureTask(AdExposureTracker tracker, String adUnitId, long timestamp) {
        this.tracker = tracker;
        this.adUnitId = adUnitId;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        tracker.checkThread();
        AppPrefs.checkNotEmpty(adUnitId);
        Integer openCount = tracker.adUnitCounts.get(adUnitId);
        if (openCount != null) {
            ScreenInfo screenInfo = tracker.screens().getCurrent(false);
            int numberRefs = openCount - 1;
            // A count above one is only decremented and stored back, so nested opens log once, on
            // the last close.
            if (numberRefs == 0) {
                tracker.adUnitCounts.remove(adUnitId);
                Long unitStartTime = tracker.adUnitStartTimes.get(adUnitId);
                if (unitStartTime == null) {
                    tracker.logger().warn.log("First ad unit exposure time was never set");
                } else {
                    // Example: start 1000 and timestamp 4500 give an exposure of 3500 ms.
                    long exposureMillis = timestamp - unitStartTime;
                    tracker.adUnitStartTimes.remove(adUnitId);
                    tracker.logAdUnitExposure(adUnitId, exposureMillis, screenInfo);
                }
                if (tracker.adUnitCounts.isEmpty()) {
                    long startTimeMillis = tracker.adExposureStartTime;
                    if (startTimeMillis == 0) {
                        tracker.logger().warn.log("First ad exposure time was never set");
                    } else {
                        tracker.logAdExposure(timestamp - startTimeMillis, screenInfo);
                        tracker.adExposureStartTime = 0L;
                    }
                }
            } else {
                tracker.adUnitCounts.put(adUnitId, numberRefs);
            }
        } else {
            tracker.logger().warn.logValue("Call to endAdUnitExposure for unknown ad unit id", adUnitId);
        }
    }
}
