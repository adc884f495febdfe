/*
 * Robolectric tests of the app's entry screens. Each test builds a real activity through
 * Robolectric and drives it by calling its handlers or clicking its views. It then checks the
 * outcome through what Robolectric records: the next started activity or service, the latest toast
 * or dialog, and stored AppPrefs values. Before any screen is built, setUp passes Host.waitFor the
 * condition that ServerManager.instance.serverGroups is non-empty.
 */
package com.belrarix.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;

import com.belrarix.app.Host;
import com.belrarix.app.R;
import com.belrarix.app.receivers.BootReceiver;
import com.belrarix.app.services.NotifyService;
import com.belrarix.app.ui.ExitAppActivity;
import com.belrarix.app.ui.RateAppActivity;
import com.belrarix.app.ui.SplashActivity;
import com.belrarix.app.ui.SplashMainActivity;
import com.belrarix.app.ui.dialog.SingleRoundDialog;
import com.belrarix.app.ui.faqs.FaqActivity;
import com.belrarix.app.ui.locale.LocalActivity;
import com.belrarix.app.ui.settings.SettingsActivity;
import com.belrarix.app.ui.user.UserInfoActivity;
import com.fg.vpn.AppPrefs;
import com.fg.vpn.RxBus;
import com.fg.vpn.ServerManager;
import com.fg.vpn.Ikev2Controller;
import com.fg.vpn.VpnManager;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2, 3, 5, 7 and 19: splash, main screen, auto-connect, connection mode, boot receiver. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Set in setUp to the Robolectric application, whose shadow holds the queue of started
     * activities and services that the tests read.
     */
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Every test starts only after ServerManager.instance.serverGroups has at least one entry,
        // as checked by Host.waitFor.
        Host.waitFor(() -> !ServerManager.instance.serverGroups.isEmpty());
    }

    /**
     * Takes the next activity start Robolectric recorded and returns its component's class name,
     * or null when none is queued. Each call removes that entry, so two calls in a row see two
     * different starts.
     */
    String nextStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * setup() takes the activity through create, start, post-create, resume and visible, so the
     * returned MainActivity is fully on screen.
     */
    MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void launcherSlidesThenHandsOverToTheMainScreenAndWithoutNetworkFinishes() throws Exception {
        // The package's launcher intent is used so the splash gets the same intent it gets at a
        // real launch.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashMainActivity splash = Robolectric.buildActivity(SplashMainActivity.class, launch).setup().get();
        // First round, with a network: after four seconds of Host.run, MainActivity must be the
        // next start and the splash must be finishing.
        Host.run(Duration.ofSeconds(4));
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(splash.isFinishing());

        // Clearing the active network info makes the second round run offline. The earlier
        // nextStarted call already took the first hand-over, so null at the end means this round
        // started nothing at all.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        splash = Robolectric.buildActivity(SplashMainActivity.class, launch).setup().get();
        Host.run(Duration.ofSeconds(4));
        assertEquals("Error: Please open network!", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void notificationTrampolineOpensTheSplashAndTypeOneAsksForTheStorePage() {
        // The extra "type" set to 1 is what the later store-page check depends on.
        Intent fromNotification = new Intent(app, SplashActivity.class).putExtra("type", 1);
        Robolectric.buildActivity(SplashActivity.class, fromNotification).setup();
        // No time is advanced here, so SplashActivity must start SplashMainActivity during setup
        // itself, leaving VpnManager.INSTANCE.enabled true.
        assertEquals(SplashMainActivity.class.getName(), nextStarted());
        assertTrue(VpnManager.INSTANCE.enabled);
        main();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getData().toString());
        assertFalse(VpnManager.INSTANCE.enabled);
    }

    @Test
    public void drawerAndMenuOpenTheirScreens() {
        MainActivity main = main();
        // items and screens are parallel arrays: index i pairs a drawer item with the activity it
        // must start. For example, index 3 pairs nav_exit with ExitAppActivity.
        int[] items = {R.id.nav_settings, R.id.nav_faq, R.id.nav_user_info, R.id.nav_exit};
        Class<?>[] screens = {SettingsActivity.class, FaqActivity.class, UserInfoActivity.class, ExitAppActivity.class};
        for (int i = 0; i < items.length; i++) {
            main.onNavigationItemSelected(main.navView.getMenu().findItem(items[i]));
            assertEquals(screens[i].getName(), nextStarted());
        }
        // The options menu is driven through the activity's shadow, not by calling a handler
        // directly.
        shadowOf(main).clickMenuItem(R.id.menu_locale);
        assertEquals(LocalActivity.class.getName(), nextStarted());
    }

    @Test
    public void backAsksForARatingOnlyWhenDue() {
        MainActivity main = main();
        // First use is set three days back so that a rating prompt is due.
        AppPrefs.put("app.first.used.time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3));
        // The first back press must be consumed (true), start RateAppActivity for a result and
        // leave the screen open.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(RateAppActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertFalse(main.isFinishing());
        // With the prompt already shown, the second back press is expected to finish the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void stateTwentyResetsTheScreenAfterTwentySeconds() throws Exception {
        MainActivity main = main();
        // States 2 and then 20 are fed straight to the activity's listener. After one second, the
        // connection button's progress bar must be visible.
        main.onVpnStateChanged(2);
        main.onVpnStateChanged(20);
        Host.run(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, main.connectionFragment.connectionButton.progressBar.getVisibility());
        // Idling the main looper for 20 s must run the delayed reset: the bar becomes GONE and the
        // connect_timeout toast appears.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(View.GONE, main.connectionFragment.connectionButton.progressBar.getVisibility());
        assertEquals(app.getString(R.string.connect_timeout), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aClosedMainScreenLeavesNoResetAndNoBusSubscriber() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().onVpnStateChanged(20);
        // The activity is torn down before the 20 s pass. Afterwards no toast may appear and
        // RxBus.instance.subject may have no observers, so destroy must drop both the pending
        // reset and the bus subscription.
        controller.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertNull(ShadowToast.getLatestToast());
        assertFalse(RxBus.instance.subject.hasObservers());
    }

    @Test
    public void autoConnectAtStartWhenTheSettingIsOn() throws Exception {
        // Both settings are stored before the activity is built, so they are in place when it is
        // created.
        AppPrefs.put("app.start.con.vpn", true);
        AppPrefs.put("app.vpn.mode", 2);
        MainActivity main = main();
        // The VPN permission step goes through Host.acceptVpnPermission before waiting for the
        // connect icon to become selected.
        Host.acceptVpnPermission(main);
        Host.waitFor(() -> main.connectionFragment.connectionButton.ivConnect.isSelected());
    }

    @Test
    public void pickedModeIsConfirmedStoredAndUsedByTheNextConnect() throws Exception {
        MainActivity main = main();
        // The mode picker is looked up by its fragment tag "connection_mode".
        ConnectionModeFragment modes = (ConnectionModeFragment) main.getSupportFragmentManager().findFragmentByTag("connection_mode");
        // Picking mode 3 opens a SingleRoundDialog. Cancelling it must leave the stored mode at 0.
        modes.connectionModeView.connectMode3.performClick();
        ((SingleRoundDialog) ShadowDialog.getLatestDialog()).actionCancelBtn.performClick();
        assertEquals("cancel keeps the mode", 0, (int) AppPrefs.get("app.vpn.mode", 0));
        modes.connectionModeView.connectMode3.performClick();
        SingleRoundDialog dialog = (SingleRoundDialog) ShadowDialog.getLatestDialog();
        // Confirming must store 3 and switch VpnManager's backend to Ikev2Controller right away,
        // before any connect.
        dialog.actionOkBtn.performClick();
        assertEquals(3, (int) AppPrefs.get("app.vpn.mode", 0));
        assertTrue(VpnManager.INSTANCE.currentBackend instanceof Ikev2Controller);
        // Connecting afterwards must keep that backend, and while connected the mode 0 view must
        // be disabled.
        main.connectionFragment.connectionButton.connectBtn.performClick();
        Host.acceptVpnPermission(main);
        Host.waitFor(() -> main.connectionFragment.connectionButton.ivConnect.isSelected());
        assertTrue(VpnManager.INSTANCE.currentBackend instanceof Ikev2Controller);
        assertFalse("modes are fixed while connected", modes.connectionModeView.connectMode0.isEnabled());
    }

    @Test
    public void bootStartsTheNotificationService() {
        // The looper is idled first so that services started at start-up are queued. The loop then
        // takes them all off in its condition, so the final check can only see a service started
        // by the boot broadcast.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedService() != null) {
            // the services the app itself started at start-up
        }
        // The boot broadcast is sent explicitly to BootReceiver, and the looper is idled so its
        // receiver runs before the check.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setClass(app, BootReceiver.class));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(NotifyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
