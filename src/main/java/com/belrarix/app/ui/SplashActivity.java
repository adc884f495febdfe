/*
 * Takes a launch intent, records in VpnManager.enabled whether its "type" extra is 1, and starts
 * SplashMainActivity through AppPrefs. It starts SplashMainActivity again on each new intent. Its
 * window is cut down to one pixel, and the static instance field points at the latest object, set
 * both in the constructor and in onCreate.
 */
package com.belrarix.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.fg.vpn.AppPrefs;
import com.fg.vpn.VpnManager;

public class SplashActivity extends Activity {

    public static SplashActivity instance;

    public SplashActivity() {
        instance = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        // Shrink this activity to a 1x1 window in the top-left corner
        Window window = getWindow();
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        attributes.y = 0;
        attributes.width = 1;
        attributes.height = 1;
        // With TYPE_PHONE and FLAG_NOT_TOUCH_MODAL, touches outside the pixel reach the windows
        // behind it. Assigning flags outright replaces any flags the window already had.
        attributes.type = WindowManager.LayoutParams.TYPE_PHONE;
        attributes.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        window.setAttributes(attributes);

        Intent intent = this.getIntent();
        if (intent != null) {
            int type = intent.getIntExtra("type", 0);
            // Left unchanged when the intent is null; any type other than 1 sets it to false.
            VpnManager.INSTANCE.enabled = type == 1;
        }

        AppPrefs.startActivityClass(SplashMainActivity.class);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppPrefs.startActivityClass(SplashMainActivity.class);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
