/*
 * Splash-screen check. Without a network it shows an error toast and finishes the activity after 3
 * seconds. Otherwise it starts SplashLoadTask on a new thread and runs a 3-second slide animation
 * across the root view's measured width.
 */
package com.fg.vpn;

import android.widget.Toast;

import com.belrarix.app.ui.SplashMainActivity;

public final class SplashCheckTask implements Runnable {
  public final SplashMainActivity activity;

  public SplashCheckTask(SplashMainActivity splashActivity) {
    activity = splashActivity;
  }

  @Override
  public final void run() {
    if (!AppPrefs.isNetworkConnected()) {
      Toast.makeText(activity, "Error: Please open network!", Toast.LENGTH_LONG).show();
      activity.handler.postDelayed(() -> activity.finish(), 3000);
      return;
    }

    new Thread(new SplashLoadTask(activity)).start();
    int width = activity.rootView.getMeasuredWidth();
    activity.startSlideAnimation(3000L, width);
  }
}
