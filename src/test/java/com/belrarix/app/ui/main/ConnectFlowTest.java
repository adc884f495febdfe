/*
 * Runs the main screen's connect button through full connect and disconnect cycles, waiting on the
 * app's background work with Host.waitFor. It checks what each step leaves behind: the VPN
 * manager's state, the button's selected icon, report intents with their state extra, the
 * notification, the traffic figures and the tunnel's count of sent bytes. The connect helper
 * stores a mode, taps, accepts the consent and waits for the connected icon, and pickTheUsServer
 * feeds a server-list result into the connection fragment. Other tests cover a start with no
 * profiles, a pick while connected in two modes, and moving on from a refused port.
 */
package com.belrarix.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;

import com.belrarix.app.Host;
import com.belrarix.app.ui.ConnectionReportActivity;
import android.view.View;

import com.belrarix.app.ui.views.ConnectionButton;
import com.belrarix.stubs.TcpTunnel;
import com.fentania.openvpn.VpnProfile;
import com.fg.vpn.AppPrefs;
import com.fg.vpn.ProfileManager;
import com.fg.vpn.VpnController;
import com.fg.vpn.VpnServer;
import com.fg.vpn.ServerManager;
import com.fg.vpn.VpnManager;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 4: connect and disconnect from the main screen's button, through the stand-in tunnel. */
@RunWith(RobolectricTestRunner.class)
public class ConnectFlowTest {

    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The server list fetched at start replaces the bundled one: wait for it, so the servers stay.
        Host.waitFor(() -> ServerManager.instance.config != null && ServerManager.instance.config.version == 3);
    }


    /**
     * Drains started intents in order and returns the first one for ConnectionReportActivity;
     * intents before it are discarded, and it returns null if none is left.
     */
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
        // The mode and the notification flag are stored before the activity is built, so the
        // connect and its notice read them.
        AppPrefs.put("app.vpn.mode", 2);
        AppPrefs.put("app.notification.flag", true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.connectionFragment.connectionButton.connectBtn.performClick();
        // Grants the system VPN consent that the first tap asks for, so the connect can go on.
        Host.acceptVpnPermission(main);
        Host.waitFor(() -> VpnManager.INSTANCE.isConnected());
        Host.waitFor(() -> main.connectionFragment.connectionButton.ivConnect.isSelected());
        Intent report = nextReport();
        // State 1 marks the report opened on connect, and the disconnect report later carries 0.
        assertEquals(1, report.getIntExtra("state", -1));
        ConnectionReportActivity screen = Robolectric.buildActivity(ConnectionReportActivity.class, report).setup().get();
        assertEquals("Germany", screen.tvCountryName.getText().toString());
        assertEquals("Frankfurt", screen.tvServerIp.getText().toString());
        assertTrue(screen.tvDataDownload.getText().toString().startsWith("\u2193"));
        TrafficsFragment traffics = (TrafficsFragment) main.getSupportFragmentManager().findFragmentByTag("traffics");
        // Waits until the upload speed shows a digit, so the traffic panel is getting updates from
        // the tunnel.
        Host.waitFor(() -> traffics.tvSpeedUpload.getText().toString().matches("\u2191.*\\d.*"));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        // The title names the country and the server once the connection is up.
        Host.waitFor(() -> "Connected to Germany de-1".equals(shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.title")));
        // The flag file is fetched on first use; back from the report, the main screen shows it.
        Host.waitFor(() -> ServerManager.instance.getSelectedServer().getIconFile().exists());
        // Pausing and resuming makes the fragment load the flag file that is now on disk.
        controller.pause().resume();
        Host.waitFor(() -> main.connectionFragment.flagLoaded);

        main.connectionFragment.connectionButton.connectBtn.performClick();
        Host.waitFor(() -> !VpnManager.INSTANCE.isConnected());
        Host.waitFor(() -> !main.connectionFragment.connectionButton.ivConnect.isSelected());
        // A snapshot of the bytes sent through the tunnel; three seconds later the count must be
        // unchanged.
        long sent = TcpTunnel.sent.get();
        Host.run(Duration.ofSeconds(3));
        assertEquals("the tunnel is closed", sent, TcpTunnel.sent.get());
        Intent after = nextReport();
        assertEquals(0, after.getIntExtra("state", -1));
        ConnectionReportActivity total = Robolectric.buildActivity(ConnectionReportActivity.class, after).setup().get();
        // The download total after disconnect must start with a non-zero digit after the arrow.
        assertTrue(total.tvDataDownload.getText().toString().matches("\u2193[1-9].*"));
        // Built without a state extra, the report shows the stored totals, which must equal those
        // of the disconnect report.
        ConnectionReportActivity stored = Robolectric.buildActivity(ConnectionReportActivity.class).setup().get();
        assertEquals("without a state: the stored totals", total.tvDataDownload.getText().toString(), stored.tvDataDownload.getText().toString());
    }

    @Test
    public void aConnectThatFoundNoProfileLeavesTheNextOneWorking() throws Exception {
        AppPrefs.put("app.vpn.mode", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectionButton button = main.connectionFragment.connectionButton;
        // profiles is the map held by ProfileManager, so emptying it makes the next connect find
        // no profile, and a copy is kept to put back.
        Map<String, VpnProfile> profiles = ProfileManager.getInstance(app).profiles;
        Map<String, VpnProfile> bundled = new HashMap<>(profiles);
        profiles.clear();
        button.connectBtn.performClick();
        // The failed start shows as a VpnController backend whose currentServer stayed null.
        Host.waitFor(() -> VpnManager.INSTANCE.currentBackend instanceof VpnController
                && ((VpnController) VpnManager.INSTANCE.currentBackend).currentServer == null);
        profiles.putAll(bundled);
        // the failed start still counts as running: a tap ends it, the next one connects
        button.connectBtn.performClick();
        // The second of the two taps starts a new connect, this time with the profiles back in
        // place.
        button.connectBtn.performClick();
        Host.acceptVpnPermission(main);
        Host.waitFor(() -> button.ivConnect.isSelected());
    }

    /** Opens the main screen and connects in the given mode, the user accepting the VPN consent. */
    MainActivity connect(int mode) throws Exception {
        AppPrefs.put("app.vpn.mode", mode);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.connectionFragment.connectionButton.connectBtn.performClick();
        Host.acceptVpnPermission(main);
        Host.waitFor(() -> main.connectionFragment.connectionButton.ivConnect.isSelected());
        return main;
    }

    /** The server list answers a pick with the server's id; the tunnel moves to that server. */
    void pickTheUsServer(MainActivity main) throws Exception {
        // Result code 201 carries the picked server's id, and the wait ends once the tunnel is up
        // again and the IP panel's title ends with the US country name.
        main.connectionFragment.onActivityResult(256, 201, null);
        IPInfoFragment ip = (IPInfoFragment) main.getSupportFragmentManager().findFragmentByTag("ip_info");
        String us = ServerManager.instance.getCountryName("US");
        Host.waitFor(() -> VpnManager.INSTANCE.isConnected() && ip.tvLocationTitle.getText().toString().endsWith(us));
    }

    @Test
    public void openVpnPickWhileConnectedMovesTheTunnel() throws Exception {
        pickTheUsServer(connect(2));
    }

    @Test
    public void ikev2ConnectsAgainAfterADisconnectAndFollowsAPick() throws Exception {
        AppPrefs.put("app.notification.flag", true);
        MainActivity main = connect(3);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The notification body must show a non-zero download figure after the arrow.
        Host.waitFor(() -> "Connected to Germany de-1".equals(shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.title"))
                && shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.text").matches("\u2193 [1-9].*"));
        ConnectionButton button = main.connectionFragment.connectionButton;
        button.connectBtn.performClick();
        // Both the manager and the icon must be off before the next tap reconnects.
        Host.waitFor(() -> !VpnManager.INSTANCE.isConnected() && !button.ivConnect.isSelected());
        button.connectBtn.performClick();
        Host.waitFor(() -> button.ivConnect.isSelected());
        pickTheUsServer(main);
    }

    @Test
    public void refusedPortMovesToTheServersNextPortAndNoPortLeftEndsDisconnected() throws Exception {
        AppPrefs.put("app.vpn.mode", 2);
        VpnServer server = ServerManager.instance.getSelectedServer();
        // The first port becomes 1, which is refused, and the second keeps the server's own value.
        server.tcpPorts = new String[]{"1", server.tcpPorts[1]};
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectionButton button = main.connectionFragment.connectionButton;
        button.connectBtn.performClick();
        Host.acceptVpnPermission(main);
        Host.waitFor(() -> button.ivConnect.isSelected());
        VpnController controller = (VpnController) VpnManager.INSTANCE.currentBackend;
        // The connect lands on the second port, and the refused one is kept with _invalid
        // appended.
        assertEquals(server.tcpPorts[1], controller.serverPort);
        assertEquals("1_invalid", server.tcpPorts[0]);

        button.connectBtn.performClick();
        Host.waitFor(() -> !VpnManager.INSTANCE.isConnected());
        // Both ports now refuse, and clearing the stored and current port makes the connect start
        // from the list.
        server.tcpPorts = new String[]{"1", "2"};
        AppPrefs.put("app.server.port", "");
        controller.serverPort = "";
        button.connectBtn.performClick();
        Host.waitFor(() -> !button.ivConnect.isSelected() && button.ivConnect.getVisibility() == View.VISIBLE && !VpnManager.INSTANCE.isConnected());
        // With no port left the button returns to its idle look, icon visible and unselected with
        // the progress bar hidden, and the invalid marks are cleared.
        assertEquals(View.GONE, button.progressBar.getVisibility());
        assertEquals("marks cleared once no port is left", "[1, 2]", java.util.Arrays.toString(server.tcpPorts));
    }
}
