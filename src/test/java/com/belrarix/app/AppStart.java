package com.belrarix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.belrarix.app.ui.main.MainActivity;
import com.belrarix.app.ui.settings.SettingsActivity;
import com.fg.vpn.AdManager;
import com.fg.vpn.VpnManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Android hosts this app, and here Robolectric is the host (HostApplication starts the
 * app in its process, with the stand-in server up). Launches the launcher activity as the home
 * screen would, follows what the app opens, then does what a user does on the main screen:
 * connect and disconnect, the drawer's screens, the menu, the server list, the per-app proxy and
 * an ad place. Writes a PNG of each screen to target/screens/ and prints what it opened.
 * Run it with the README's start command; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    Application app;
    File screens = new File("target/screens");
    int step;
    ActivityController<? extends Activity> controller;

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        screens.mkdirs();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), 4);
        MainActivity main = (MainActivity) openStarted();

        // the user turns the notification's details on in Settings, then connects
        main.onNavigationItemSelected(main.navView.getMenu().findItem(R.id.nav_settings));
        ((SettingsActivity) openStarted()).switchNotification.performClick();
        controller.pause().stop().destroy();
        main.connectionFragment.connectionButton.connectBtn.performClick();
        System.out.println("  the user accepts the VPN permission: " + Host.acceptVpnPermission(main));
        Host.waitFor(() -> main.connectionFragment.connectionButton.ivConnect.isSelected());
        System.out.println("  connected: " + VpnManager.INSTANCE.isConnected());
        snapshot(main);
        openStarted();
        for (Notification shown : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            System.out.println("  notification: " + shown.extras.getString("android.title") + " / " + shown.extras.getString("android.text"));
        }
        main.connectionFragment.connectionButton.connectBtn.performClick();
        Host.run(Duration.ofSeconds(2));
        System.out.println("  connected: " + VpnManager.INSTANCE.isConnected());
        openStarted();

        for (int item : new int[]{R.id.nav_settings, R.id.nav_faq, R.id.nav_user_info, R.id.nav_exit}) {
            main.onNavigationItemSelected(main.navView.getMenu().findItem(item));
            Activity screen = openStarted();
            if (item == R.id.nav_settings) {
                screen.findViewById(R.id.tv_about_us).performClick();
                openStarted().findViewById(R.id.privacy).performClick();
                openStarted();
            }
        }
        shadowOf(main).clickMenuItem(R.id.menu_locale);
        openStarted();
        main.findViewById(R.id.server_region_layout).performClick();
        openStarted();
        main.findViewById(R.id.proxy_app_layout).performClick();
        openStarted();
        AdManager.showFullAd(main, "AD_FULL_CONNECT");
        openStarted();
    }

    Activity openStarted() throws Exception {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : open(next, 2);
    }

    Activity open(Intent intent, int seconds) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(type, intent).setup();
        Activity activity = controller.get();
        Host.run(Duration.ofSeconds(seconds));
        File png = snapshot(activity);
        System.out.println("opened " + type.getName() + (activity.isFinishing() ? " (it finished)" : "") + " -> " + png);
        return activity;
    }

    File snapshot(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(screens, String.format("%02d-%s.png", step++, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
