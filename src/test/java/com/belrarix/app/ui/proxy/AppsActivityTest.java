/*
 * Robolectric tests of AppsActivity's app list. setUp installs two fake packages, org.example.a
 * and org.example.b, labelled A and B, and open() builds the screen and pumps the main looper
 * until both rows are shown. The tests then tap a row or the check-all box, press back, and
 * compare the activity result with the set VpnSettings.getAllowedPackages returns. store seeds a
 * saved selection before the screen opens. The first test also hands the result to the main
 * screen's connection fragment and expects the reconnect to log a tunnel covering only
 * org.example.a.
 */
package com.belrarix.app.ui.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belrarix.app.Host;
import com.belrarix.app.ui.main.MainActivity;
import com.fentania.openvpn.core.VpnStatus;
import com.fg.vpn.AppPrefs;
import com.fg.vpn.VpnSettings;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppsActivityTest {

    @Before
    public void installTwoApps() {
        for (String name : new String[] {"a", "b"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = "org.example." + name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.nonLocalizedLabel = name.toUpperCase();
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    /**
     * Sleeps 10 ms and idles the main looper in turn until the list shows two rows, giving up
     * after 200 rounds (about 2 s plus idling time). The activity is returned either way, so a
     * slow load shows up as a failing assertion, not a timeout.
     */
    private static AppsActivity open() throws InterruptedException {
        AppsActivity activity = Robolectric.buildActivity(AppsActivity.class).setup().get();
        for (int i = 0; i < 200 && activity.recyclerView.getChildCount() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /**
     * getLeft and getTop are in the list's coordinates, so the down and up events, 50 ms apart and
     * 10 px inside the row's corner, go to the parent. The tap then passes through the list's own
     * touch handling instead of a performClick on the row.
     */
    private static void tap(View row) {
        View list = (View) row.getParent();
        float x = row.getLeft() + 10, y = row.getTop() + 10;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Saves a selection of exactly the given packages: the all-apps flag is set off, and the set
     * goes under app.allowed.pkgs in the app_proxy_list preferences. Duplicate names collapse in
     * the HashSet.
     */
    private static void store(String... pkgs) {
        AppPrefs.putConfig("app.allowed.apps.flag", false);
        AppPrefs.putSharedPref(AppPrefs.context, "app_proxy_list", "app.allowed.pkgs", new HashSet<>(Arrays.asList(pkgs)));
    }

    @Test
    public void unchecking_an_app_saves_the_rest_on_back_and_the_reconnect_applies_them() throws Exception {
        // Mode 2 is stored before MainActivity is built, so that the later reconnect runs in that
        // mode.
        AppPrefs.put("app.vpn.mode", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppsActivity activity = open();
        assertTrue(activity.checkAllApp.isChecked());
        View rowB = null;
        // Rows are matched by their title text, not by position, so the test does not rely on list
        // order.
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            View row = activity.recyclerView.getChildAt(i);
            if ("B".contentEquals(((TextView) row.findViewById(android.R.id.title)).getText())) rowB = row;
        }
        tap(rowB);
        // Unchecking a single app must clear the check-all box.
        assertFalse(activity.checkAllApp.isChecked());

        // Back with a changed selection must give RESULT_OK, store only org.example.a and finish
        // the screen.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Collections.singleton("org.example.a"), VpnSettings.getAllowedPackages());
        assertTrue(activity.isFinishing());

        // The result is passed by hand to the connection fragment with request code 257. The
        // reconnect that follows must log that the tunnel covers only org.example.a.
        main.connectionFragment.onActivityResult(257, shadowOf(activity).getResultCode(), null);
        Host.acceptVpnPermission(main);
        Host.waitFor(() -> {
            // logBuffer is scanned while holding the VpnStatus class lock.
            synchronized (VpnStatus.class) {
                return VpnStatus.logBuffer.stream().anyMatch(item -> "The tunnel covers [org.example.a]".equals(item.message));
            }
        });
    }

    @Test
    public void unchanged_selection_gives_no_result_ok() throws Exception {
        store("org.example.a");
        AppsActivity activity = open();
        // With A alone stored, check-all starts unchecked. Back with no change must give
        // RESULT_CANCELED and keep the stored set.
        assertFalse(activity.checkAllApp.isChecked());
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(Collections.singleton("org.example.a"), VpnSettings.getAllowedPackages());
    }

    @Test
    public void checking_all_apps_removes_the_stored_list() throws Exception {
        store("org.example.a");
        AppsActivity activity = open();
        // Clicking check-all from a partial selection must give RESULT_OK on back and remove the
        // stored list, so getAllowedPackages returns an empty set.
        activity.checkAllApp.performClick();
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(VpnSettings.getAllowedPackages().isEmpty());
    }
}
