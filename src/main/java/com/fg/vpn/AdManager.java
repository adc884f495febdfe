package com.fg.vpn;

import android.app.Activity;

/**
 * The app's ad manager. The ad network is not rebuilt here, so no ad is ever available and each
 * request takes the no-ad path.
 */
public final class AdManager {

    public static void showInterstitial(Activity activity, String placeId) {
        showFullAd(activity, placeId);
    }

    /** Shows a full-screen ad for the place when one is loaded; none ever is. */
    public static void showFullAd(Activity activity, String placeId) {
        Analytics.getInstance().logEvent("ad_full", placeId, "no ad");
    }
}
