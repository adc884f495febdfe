package com.fg.vpn;

/**
 * The default handling of a NativeAdView's ad state changes and events: they are logged.
 */
public final class NativeAdViewHelper {

    public static void notifyState(NativeAdView view, int state) {
        Analytics.getInstance().logEvent("ad_state", view.getClass().getSimpleName(), String.valueOf(state));
    }

    public static void notifyEvent(NativeAdView view, String event, String data) {
        Analytics.getInstance().logEvent("ad_event", event, data);
    }
}
