package com.fg.vpn;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.belrarix.app.ui.PrivatePolicyActivity;

/**
 * Follows the policy page's load progress: the loading state ends when it reaches 100.
 */
public class PolicyWebChromeClient extends WebChromeClient {
    public final PrivatePolicyActivity activity;

    public PolicyWebChromeClient(PrivatePolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress >= 100) {
            activity.hideLoading();
        }
    }
}
