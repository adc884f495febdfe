package com.fg.vpn;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrarix.app.ui.PrivatePolicyActivity;

/**
 * Keeps the policy page's links in its WebView and closes the loading dialog once a page ends.
 */
public class PolicyWebViewClient extends WebViewClient {
    public final PrivatePolicyActivity activity;

    public PolicyWebViewClient(PrivatePolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
