/*
 * Sends an install-referrer broadcast and checks two things: the app stores its referrer extra in
 * AppPrefs, URL-decoded, and a second receiver in the same package still gets the raw extra.
 */
package com.belrarix.app.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.fg.vpn.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerReceiverTest {

    public static class OtherReceiver extends BroadcastReceiver {
        /**
         * Static so the test can read it after delivery; it holds the last intent received and is
         * null until one arrives.
         */
        static Intent received;

        @Override
        public void onReceive(Context context, Intent intent) {
            received = intent;
        }
    }

    @Test
    public void referrer_broadcast_is_stored_and_forwarded() {
        Application app = RuntimeEnvironment.getApplication();
        // Registers OtherReceiver with the package manager and gives it an intent filter for the
        // referrer action, so the broadcast resolves to it as it would to a receiver declared in
        // the manifest.
        ActivityInfo other = new ActivityInfo();
        other.packageName = app.getPackageName();
        other.name = OtherReceiver.class.getName();
        shadowOf(app.getPackageManager()).addOrUpdateReceiver(other);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(new ComponentName(app, OtherReceiver.class),
                new IntentFilter("com.android.vending.INSTALL_REFERRER"));

        Intent broadcast = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source%3Dads");
        app.sendBroadcast(broadcast);
        // Broadcasts are delivered on the main looper, so idling it runs every receiver before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();

        // "%3D" is the encoded "=", so the stored value is decoded while the other receiver keeps
        // the encoded form.
        assertEquals("utm_source=ads", AppPrefs.get("app.install.referer", ""));
        assertEquals("utm_source%3Dads", OtherReceiver.received.getStringExtra("referrer"));
    }
}
