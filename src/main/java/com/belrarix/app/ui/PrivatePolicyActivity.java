/*
 * Shows the privacy policy page from the privacy_policy_url string in a WebView, with a
 * LoadingDialog shown while the page loads. Page and chrome events go to PolicyWebViewClient and
 * PolicyWebChromeClient, which both receive this activity. Cookie syncing starts in onResume and
 * stops in onPause, and onDestroy destroys the WebView and dismisses the dialog.
 */
package com.belrarix.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.belrarix.app.R;
import com.fg.vpn.LoadingDialog;
import com.fg.vpn.PolicyWebChromeClient;
import com.fg.vpn.PolicyWebViewClient;

public class PrivatePolicyActivity extends Activity {

    public Dialog loadingDialog;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_private_policy);

        webView = findViewById(R.id.web_view);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        WebSettings webSet = webView.getSettings();
        webSet.setJavaScriptEnabled(true);
        webSet.setAllowContentAccess(true);
        webSet.setAllowFileAccess(true);
        webSet.setDatabaseEnabled(true);
        webSet.setDomStorageEnabled(true);
        webSet.setGeolocationEnabled(true);
        // Cached copies are used whenever present, even if expired; the network is used only when
        // nothing is cached.
        webSet.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Called only on API 21 and later, where this per-WebView cookie setting exists.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        webView.setWebViewClient(new PolicyWebViewClient(this));
        webView.setWebChromeClient(new PolicyWebChromeClient(this));

        String baseUrl = getResources().getString(R.string.privacy_policy_url);

        showLoading();
        webView.loadUrl(baseUrl);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        webView = null;
        // A page still loading leaves its dialog up; it goes with the activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the whole screen rather than stepping back through the WebView's history.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void showLoading() {
    }

    public final void hideLoading() {
    }

    @Override
    public void onPause() {
        super.onPause();
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    public void onResume() {
        super.onResume();
        // createInstance has to run before getInstance is used, so it is repeated here ahead of
        // startSync.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
    }

}
