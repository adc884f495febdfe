/*
 * Reads PLACE_ID and HASH_CODE, looks up a stored NativeAd by that code and finishes itself at
 * once. If an ad is found, it is removed from the store and shown. Otherwise MainActivity is
 * started through AppPrefs. Every key press is consumed and back does nothing.
 */
package com.belrarix.app.ui.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.fg.vpn.AdCore;
import com.fg.vpn.AdManager;
import com.fg.vpn.AppPrefs;
import com.fg.vpn.NativeAd;
import com.belrarix.app.ui.main.MainActivity;

import java.util.Objects;

public class FullNativeAdActivity extends Activity implements View.OnClickListener {

    public String placeId;
    public NativeAd nativeAd;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes every key, back included.
        return true;
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        if (nativeAd != null) {
            nativeAd.show();
        }
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        // Replaced by the extra when an intent exists, which is null if PLACE_ID was not sent.
        placeId = "";
        if (intent != null) {
            placeId = intent.getStringExtra("PLACE_ID");
            // Defaults to 0 when the extra is missing.
            long hashCode = intent.getLongExtra("HASH_CODE", 0);
            // Throws a NullPointerException if AdCore's holder instance is not yet set.
            Objects.requireNonNull(AdCore.Holder.instance);
            nativeAd = AdManager.INSTANCE.store.find(hashCode);
        }

        super.onCreate(savedInstanceState);

        // finish only marks the activity to close, so the rest of onCreate still runs.
        this.finish();

        if (nativeAd != null) {
            // The ad is removed from the store before it is shown.
            AdManager.INSTANCE.store.clear(nativeAd);
            nativeAd.show();

        } else {
            // start main activity
            AppPrefs.startActivityClass(MainActivity.class);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
