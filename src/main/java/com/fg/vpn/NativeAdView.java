package com.fg.vpn;

/**
 * A screen slot that shows a native ad: told when its ad is ready, of the ad's state changes and
 * of its events. The last two default to NativeAdViewHelper.
 */
public interface NativeAdView {
    void onAdReady();

    void onStateChanged(int state);

    void onEvent(String event, String data);
}
