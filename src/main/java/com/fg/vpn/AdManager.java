package com.fg.vpn;

import android.app.Activity;
import android.content.Intent;

import com.belrarix.app.ui.ads.FullNativeAdActivity;
import com.belrarix.app.ui.ads.PopNativeAdActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's ad manager. The app links no ad network, so no ad is ever loaded: a full ad request
 * takes the no-ad path, the static pop-up of its place.
 */
public final class AdManager {

    public static final AdManager INSTANCE = new AdManager();

    public final AdConfig config = AdConfig.Holder.config;
    /** Ads the network has loaded, by place id. */
    public final Map<String, NativeAd> loaded = new HashMap<>();
    public final Store store = new Store();

    public static void showInterstitial(Activity activity, String placeId) {
        showFullAd(activity, placeId);
    }

    /**
     * A loaded ad of the place is shown through FullNativeAdActivity, which finds it in the store
     * by its hash code; without one the static pop-up of the place is shown.
     */
    public static void showFullAd(Activity activity, String placeId) {
        NativeAd ad = INSTANCE.store.create(placeId);
        if (ad == null) {
            Analytics.getInstance().logEvent("ad_full", placeId, "no ad");
            PopNativeAdActivity.start(activity, placeId);
            return;
        }
        Intent intent = new Intent(activity, FullNativeAdActivity.class);
        intent.putExtra("HASH_CODE", (long) ad.hashCode());
        intent.putExtra("PLACE_ID", placeId);
        activity.startActivity(intent);
    }

    public int getAdCount() {
        return loaded.size();
    }

    /** Asks the ad network for ads of the places; none is linked in, so none arrives. */
    public void preload(boolean force) {
        Analytics.getInstance().logEvent("ad_preload", "force", String.valueOf(force));
    }

    /** Ads handed to the ad screens, by hash code. */
    public final class Store {
        public final Map<Long, NativeAd> ads = new HashMap<>();

        /** Takes the loaded ad of the place, if any, and keeps it under its hash code. */
        public NativeAd create(String placeId) {
            NativeAd ad = loaded.remove(placeId);
            if (ad != null) {
                ads.put((long) ad.hashCode(), ad);
            }
            return ad;
        }

        public NativeAd find(long hashCode) {
            return ads.get(hashCode);
        }

        public void clear(NativeAd ad) {
            ads.remove((long) ad.hashCode());
        }
    }
}
