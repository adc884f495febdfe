/*
 * Once run, opens MainActivity from the splash activity and then closes the splash.
 */
package com.fg.vpn;

import android.content.Intent;

import com.belrarix.app.ui.SplashMainActivity;
import com.belrarix.app.ui.main.MainActivity;

/**
 * Hands over from the splash to the main screen.
 */
public final class SplashNavigateTask implements Runnable {
    public final SplashMainActivity activity;

    public SplashNavigateTask(SplashMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Finishing after the start drops the splash, so Back from the main screen cannot return
        // to it.
        activity.finish();
    }
}
