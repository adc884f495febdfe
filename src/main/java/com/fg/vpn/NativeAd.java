package com.fg.vpn;

import android.view.View;
import android.view.ViewGroup;

/**
 * A native ad of the ad network, as the app's ad screens use it. The app links no ad network, so
 * nothing implements it and no ad is ever available.
 */
public interface NativeAd {
    void load();

    void show();

    View getView(int layoutId, ViewGroup parent);

    void destroy();
}
