/*
 * Shows the splash layout, starts NotifyService through ServiceStarter, logs "enter" and "exit"
 * through Analytics, and passes control to a SplashCheckTask posted on the splash view.
 * startSlideAnimation moves that view to the right with an accelerating translation. When the
 * animation ends, it posts a SplashNavigateTask on the main-thread handler 20 ms later. The
 * handler and rootView are both set in onCreate, so startSlideAnimation needs onCreate to have run
 * first. Back presses do nothing here.
 */
package com.belrarix.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.belrarix.app.R;
import com.fg.vpn.Analytics;
import com.fg.vpn.SplashCheckTask;
import com.fg.vpn.ServiceStarter;
import com.fg.vpn.SplashNavigateTask;
import com.belrarix.app.services.NotifyService;

public final class SplashMainActivity extends Activity {

    public static final int NO_REPEAT = 0;
    public View rootView;
    public TranslateAnimation slideAnimation;
    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read once and reused for both Lollipop checks below.
        int sdk = Build.VERSION.SDK_INT;

        super.onCreate(savedInstanceState);
        // The application context is used both for the start call and as the intent's package
        // context.
        ServiceStarter.start(this.getApplicationContext(),
                new Intent(this.getApplicationContext(), NotifyService.class));

        // Bound to the main looper, so the navigation task posted from onAnimationEnd runs on the
        // UI thread.
        handler = new Handler(Looper.getMainLooper());

        Analytics.getInstance().logLifecycle(this, "enter");

        if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
            // Any Throwable from the flag call is swallowed, so onCreate carries on with the
            // default bar layout.
            try {
                // Let the content draw behind the system bars.
                View decorView = findViewById(android.R.id.content);
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility(uiOptions);
            } catch (Throwable e) {

            }
        }

        setContentView(R.layout.activity_splash);
        if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
            // The same colorBg tint is applied to both system bars.
            int color = getResources().getColor(R.color.colorBg);
            getWindow().setNavigationBarColor(color);
            getWindow().setStatusBarColor(color);
        }
        rootView = findViewById(R.id.splash_scaleImageView);

        // post queues the task on the UI thread, so it runs only after onCreate has returned.
        rootView.post(new SplashCheckTask(this));
    }

    // Slides the splash view to the right; when it ends, navigation is posted.
    public final void startSlideAnimation(final long durationMillis, int width) {

        // Example: width 1080 moves the view from x offset 0 to 1180 px; the extra 100 px carries
        // it past that width.
        slideAnimation = new TranslateAnimation(0, (width + 100), 0, 0);

        slideAnimation.setDuration(durationMillis);

        // With a repeat count of 0 the animation plays once, so onAnimationEnd and the navigation
        // post happen once.
        slideAnimation.setRepeatCount(NO_REPEAT);

        // The movement starts slow and speeds up toward the end.
        slideAnimation.setInterpolator(new AccelerateInterpolator());

        slideAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The task is given this activity.
                handler.postDelayed(new SplashNavigateTask(SplashMainActivity.this), 20);
            }
        });


        rootView.startAnimation(slideAnimation);
        SystemClock.elapsedRealtime();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the "enter" event logged in onCreate.
        Analytics.getInstance().logLifecycle(this, "exit");
    }

}
