/*
 * Close-button handler for the pop native ad screen: it destroys the native ad if one is set, then
 * finishes the activity.
 */
package com.fg.vpn;

import android.view.View;

import com.belrarix.app.ui.ads.PopNativeAdActivity;

public final class PopAdCloseListener implements View.OnClickListener {
	public final PopNativeAdActivity activity;

	public PopAdCloseListener(PopNativeAdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.nativeAd != null) {
			activity.nativeAd.destroy();
		}
		activity.finish();
	}
}
