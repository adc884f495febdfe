/*
 * Robolectric tests of the VPN core. They cover start-up loading of the server list and global
 * config, the error path of the global config request once StubServer is stopped, and backend
 * choice from the stored mode (for mode 0, also from the network and default locale). They also
 * cover the daily traffic and time limit. Results are read from VpnManager.INSTANCE,
 * ServerManager.instance, stored AppPrefs values and Robolectric's ShadowLog.
 */
package com.fg.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belrarix.app.Host;
import com.belrarix.stubs.StubServer;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Job 1, the app start, and the network layer and backend rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class VpnCoreTest {

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }


    @Test
    public void startLoadsTheBundledListThenStoresTheServersNewerOneAndTheGlobalConfig() throws Exception {
        // Version 3 is the downloaded list, while the bundled asset loaded on its own is version
        // 1, so a stored version 3 shows the download replaced it.
        Host.waitFor(() -> ServerManager.instance.config != null && ServerManager.instance.config.version == 3);
        assertEquals(1, VpnManager.INSTANCE.loadAssetConfig().version);
        // Adding US to the front of config.countries and reloading must leave the group keys in
        // the same order.
        assertEquals("[DE, GB, JP, US]", ServerManager.instance.serverGroups.keySet().toString());
        ServerManager.instance.config.countries.add(0, "US");
        ServerManager.instance.loadServers();
        assertEquals("IKEv2's countries leave the order", "[DE, GB, JP, US]", ServerManager.instance.serverGroups.keySet().toString());
        Host.waitFor(() -> AppPrefs.get("app.vpn.cfg.interval", 0L) > 0);
        // 3072 MB in bytes: 3072 × 1024 × 1024 = 3 221 225 472.
        assertEquals(3072L * 1024 * 1024, (long) AppPrefs.get("app.vpn.limit.cap", 0L));
        assertEquals(TimeUnit.MINUTES.toMillis(60), (long) AppPrefs.get("app.vpn.limited.time", 0L));
        assertEquals(TimeUnit.HOURS.toMillis(3), (long) AppPrefs.get("app.vpn.cfg.interval", 0L));
        assertNotNull(AppUtils.profile);
        // Start-up must also have created exactly one profile in ProfileManager.
        assertEquals(1, ProfileManager.getInstance(app).getProfiles().size());
    }

    @Test
    public void globalConfigRequestEndsInItsErrorPathWhenBothHostsAreDown() throws Exception {
        // The first global config must already be stored before the stub stops, so the new request
        // starts from a known state.
        Host.waitFor(() -> AppPrefs.get("app.vpn.cfg.interval", 0L) > 0);
        StubServer.stop();
        AppPrefs.put("app.global.cfg.req.time", 0L);
        VpnManager.INSTANCE.fetchGlobalConfig();
        // three tries a host, 5 and 10 s apart, on the main host and then on the backup
        for (int i = 0; i < 60 && ShadowLog.getLogsForTag("ErrorLogger").isEmpty(); i++) {
            Thread.sleep(1000);
        }
        // Both an Analytics entry for the global request and an ErrorLogger entry must have been
        // logged.
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.startsWith("http_req global: <req: >")));
        assertFalse(ShadowLog.getLogsForTag("ErrorLogger").isEmpty());
    }

    @Test
    public void backendFollowsTheStoredModeAndTheNetworkForModeZero() {
        VpnManager manager = VpnManager.INSTANCE;
        AppPrefs.put("app.vpn.mode", 1);
        // Mode 1 gives a VpnController with useUdp and mode 2 one without. Selecting mode 2 must
        // also empty the port set on the controller returned for mode 1.
        VpnController openVpn = (VpnController) manager.selectBackend(app);
        assertTrue(openVpn.useUdp);
        openVpn.serverPort = "21102";
        AppPrefs.put("app.vpn.mode", 2);
        assertFalse(((VpnController) manager.selectBackend(app)).useUdp);
        assertEquals("the new protocol resolves a port of its own", "", openVpn.serverPort);
        AppPrefs.put("app.vpn.mode", 3);
        assertTrue(manager.selectBackend(app) instanceof Ikev2Controller);

        AppPrefs.put("app.vpn.mode", 0);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // For mode 0, an active, connected Wi-Fi network is set up. The default locale then
        // decides: tr_TR must give Ikev2Controller and en_US a VpnController.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Locale.setDefault(new Locale("tr", "TR"));
        assertTrue("a country of the list takes IKEv2", manager.selectBackend(app) instanceof Ikev2Controller);
        Locale.setDefault(Locale.US);
        assertTrue(manager.selectBackend(app) instanceof VpnController);
    }

    @Test
    public void limitIsReachedByTodaysTrafficOrTheUsedTime() {
        VpnManager manager = VpnManager.INSTANCE;
        long cap = 100L;
        // First use set to now makes it the same day. Received data equal to the day's max counts
        // as having reached the limit.
        AppPrefs.put("app.first.used.time", System.currentTimeMillis());
        AppPrefs.put("app.today.max.rx", cap);
        AppPrefs.put("app.today.rx.data", cap);
        assertTrue(manager.isLimitReached());
        // Reaching the limit raises the max by 200 MB: 100 + 200 × 1024 × 1024 = 209 715 300. The
        // second call, still at 100 bytes, is therefore not reached.
        assertEquals("the day's cap grows by a step", cap + 200L * 1024 * 1024, (long) AppPrefs.get("app.today.max.rx", 0L));
        assertFalse(manager.isLimitReached());

        // First use a day back means a new day, so the check resets today's received bytes to 0
        // and reports the limit as not reached.
        AppPrefs.put("app.first.used.time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1));
        AppPrefs.put("app.today.rx.data", cap);
        assertFalse("a new day starts from zero", manager.isLimitReached());
        assertEquals(0L, (long) AppPrefs.get("app.today.rx.data", -1L));

        // Used time equal to the limited time reaches the limit on time alone, and the check then
        // resets the used time to 0.
        AppPrefs.put("app.vpn.used.time", VpnSettings.getVpnLimitedTime());
        assertTrue(manager.isLimitReached());
        assertEquals(0L, VpnSettings.getVpnUsedTime());
    }
}
