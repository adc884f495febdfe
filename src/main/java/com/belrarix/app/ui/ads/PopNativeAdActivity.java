/*
 * Pop-up ad screen, opened through start with a place id. onCreate resolves nativeAd from
 * HASH_CODE, then builds the screen for the current orientation, and onConfigurationChanged
 * rebuilds it. With an ad, the ad's view goes into the AdLinearLayout with id ll and the ad is
 * shown. Without one, a static card is shown instead. Its title and icon depend on placeId, it has
 * a close button, and it finishes itself after three seconds. The window is sized to full width
 * and screen height. All keys are consumed and back does nothing, so neither key closes the
 * screen.
 */
package com.belrarix.app.ui.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrarix.app.R;
import com.fg.vpn.AdCore;
import com.fg.vpn.AdManager;
import com.fg.vpn.AppPrefs;
import com.fg.vpn.NativeAd;
import com.fg.vpn.PopAdCloseListener;
import com.fg.vpn.VpnManager;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class PopNativeAdActivity extends Activity {

    /**
     * Failures are printed and never thrown to the caller.
     */
    public static void start(Context context, String placeId) {
        try {
            Intent intent = new Intent(context, PopNativeAdActivity.class);
            if (!(context instanceof Activity)) {
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // start always sends 0, so screens opened this way take the branch with no ad.
            intent.putExtra("HASH_CODE", 0L);
            intent.putExtra("PLACE_ID", placeId);
            context.startActivity(intent);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes every key, so the back key does not close the pop-up.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
    }

    public String placeId;
    public NativeAd nativeAd;

    /**
     * Must run after setContentView, because it looks up ll, iv_close, iv_icon and tv_title in the
     * current content.
     */
    public final void setupViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int color = getResources().getColor(R.color.colorBg);
            getWindow().setNavigationBarColor(color);
            getWindow().setStatusBarColor(color);
        }
        if (this.nativeAd != null) {
            // If the ad returns no view, nothing is added, but show() below still runs.
            View adView = this.nativeAd.getView(0, null);
            if (adView != null) {
                // The layout in use must hold an AdLinearLayout with id ll; the cast would fail
                // otherwise.
                AdLinearLayout layout = findViewById(R.id.ll);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layout.addView(adView, lp);
                Objects.requireNonNull(this.nativeAd);
            }
            nativeAd.show();
        } else {
            // A Handler with no looper argument uses the calling thread's looper, which is the UI
            // thread here.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    PopNativeAdActivity.this.finish();
                }
            }, TimeUnit.SECONDS.toMillis(3));
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            if (nativeAd == null) {
                // The static card enters with the AdAnimTransLeR window animation.
                attrs.windowAnimations = R.style.AdAnimTransLeR;
            } else {
                int animIndex = AppPrefs.randomInt(0, 5);
                switch (animIndex) {
                    case 0:
                        attrs.windowAnimations = R.style.AdAnimTransLbR;
                        break;
                    case 1:
                        attrs.windowAnimations = R.style.AdAnimTransLeR;
                        break;
                    case 2:
                        attrs.windowAnimations = R.style.AdAnimTransLtR;
                        break;
                    case 3:
                        attrs.windowAnimations = R.style.AdAnimTransRlL;
                        break;
                    case 4:
                        attrs.windowAnimations = R.style.AdAnimTransYnX;
                        break;
                }
            }
            // Writing the attributes back applies the chosen window animation.
            getWindow().setAttributes(attrs);
            ImageView closeButton = findViewById(R.id.iv_close);
            // The close listener is given this activity.
            closeButton.setOnClickListener(new PopAdCloseListener(this));
            ImageView iconView = findViewById(R.id.iv_icon);
            TextView titleView = findViewById(R.id.tv_title);
            // The constant is on the left, so a null placeId is safe and falls through to the
            // speeding text.
            if ("AD_FULL_CONNECT".equals(placeId)) {
                titleView.setText(R.string.v2ray_connected);
                iconView.setImageResource(R.drawable.ic_tick_48dp);
            } else if ("AD_FULL_DISCONNECT".equals(placeId)) {
                titleView.setText(R.string.v2ray_disconnected);
                iconView.setImageResource(R.drawable.ic_sheild);
            } else {
                titleView.setText(R.string.speeding);
                iconView.setImageResource(R.drawable.ic_flash_48dp);
            }
        }
    }

    /**
     * Portrait uses the activity_nativead_pop resource. Any other orientation inflates a landscape
     * layout chosen by whether nativeAd is set, measures it exactly at display width and screen
     * height, and sets it as the content. Both paths then call setupViews and size the window to
     * full width and screen height.
     */
    public final void setLayoutForOrientation(int orientation) {
        Window window = getWindow();
        // Read before the content changes and written back at the end with the new size.
        WindowManager.LayoutParams params = window.getAttributes();
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setContentView(R.layout.activity_nativead_pop);
            setupViews();
        } else {
            LayoutInflater inflater = LayoutInflater.from(this);
            View content = null;
            if (nativeAd == null) {
                // Inflating with a null parent drops the root's XML layout params, which is why
                // explicit params are set below.
                content = inflater.inflate(R.layout.activity_pop_static_ad_land, null);
            } else {
                content = inflater.inflate(R.layout.activity_nativead_pop_land, null);
            }
            try {
                int widthSpec = View.MeasureSpec.makeMeasureSpec(AppPrefs.context.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(AppPrefs.getScreenHeight(), View.MeasureSpec.EXACTLY);
                // A measuring failure is printed and the layout is still set as the content.
                content.measure(widthSpec, heightSpec);
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
            content.setLayoutParams(new ViewGroup.LayoutParams(AppPrefs.context.getResources().getDisplayMetrics().widthPixels, AppPrefs.getScreenHeight()));
            setContentView(content);
            setupViews();
        }
        // Runs for both orientations, e.g. height becomes AppPrefs.getScreenHeight() in portrait
        // too.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = AppPrefs.getScreenHeight();
        window.setAttributes(params);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilding re-runs setupViews, so an ad's show() is called again, or another 3-second
        // finish is posted for the static card.
        setLayoutForOrientation(newConfig.orientation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        // Overwritten by the extra when an intent exists, and may become null; the equals checks
        // in setupViews allow that.
        placeId = "";
        if (intent != null) {
            placeId = intent.getStringExtra("PLACE_ID");
            // 0 when the extra is missing, which takes the branch with no ad.
            long hashCode = intent.getLongExtra("HASH_CODE", 0);
            // Throws a NullPointerException if AdCore's holder instance is not yet set.
            Objects.requireNonNull(AdCore.Holder.instance);
            // A HASH_CODE of 0, the default and what start() sends, clears both in-background flags
            // and leaves nativeAd null. Other codes look up a stored ad and load it.
            if (hashCode == 0) {
                VpnManager.INSTANCE.disconnectedInBackground = false;
                VpnManager.INSTANCE.connectedInBackground = false;
                nativeAd = AdManager.INSTANCE.store.create(null);
                nativeAd = null;
            } else {
                nativeAd = AdManager.INSTANCE.store.find(hashCode);
                // An unknown code gives null, and the static card is shown instead.
                if (nativeAd != null) nativeAd.load();
            }
        }

        super.onCreate(savedInstanceState);

        // Runs after super.onCreate so setContentView happens on a created activity, with nativeAd
        // already resolved.
        setLayoutForOrientation(getResources().getConfiguration().orientation);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
