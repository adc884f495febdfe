package com.belrarix.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;

import com.belrarix.app.Host;
import com.belrarix.app.ui.ConnectionReportActivity;
import com.fg.vpn.AppPrefs;
import com.fg.vpn.ServerManager;
import com.fg.vpn.VpnManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 4: connect and disconnect from the main screen's button, through the stand-in tunnel. */
@RunWith(RobolectricTestRunner.class)
public class ConnectFlowTest {

    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        waitFor(() -> !ServerManager.instance.serverGroups.isEmpty());
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Host.run(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    Intent nextReport() {
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (ConnectionReportActivity.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void tapConnectsThroughTheTunnelAndTapAgainDisconnects() throws Exception {
        AppPrefs.put("app.vpn.mode", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        main.connectionFragment.connectionButton.performClick();
        for (int i = 0; i < 20; i++) { Host.run(Duration.ofMillis(300)); System.out.println("DBG " + VpnManager.INSTANCE.currentBackend + " run=" + VpnManager.INSTANCE.running + " x=" + com.fentania.openvpn.core.VpnStatus.x + " svc=" + Host.services.keySet()); }
        waitFor(() -> VpnManager.INSTANCE.isConnected());
        waitFor(() -> main.connectionFragment.connectionButton.ivConnect.isSelected());
        Intent report = nextReport();
        assertEquals(1, report.getIntExtra("state", -1));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        main.connectionFragment.connectionButton.performClick();
        waitFor(() -> !VpnManager.INSTANCE.isConnected());
        waitFor(() -> !main.connectionFragment.connectionButton.ivConnect.isSelected());
        assertEquals(0, nextReport().getIntExtra("state", -1));
    }
}
