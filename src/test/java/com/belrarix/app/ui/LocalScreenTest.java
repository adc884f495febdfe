/*
 * Checks that the IP panel's location title and the location screen opened from it match the
 * lookup answer the stub gives, and that both follow a change of IP and a disconnect. The open
 * helper taps the panel, builds the location screen from the intent the tap started, and waits
 * until its loading dialog field is cleared. A second test hands an IpInfo with no city straight
 * to the consumer to see what the screen shows in its place.
 */
package com.belrarix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belrarix.app.R;
import com.belrarix.app.ui.locale.LocalActivity;
import com.belrarix.app.ui.main.IPInfoFragment;
import com.fg.vpn.AppPrefs;
import com.fg.vpn.IpInfo;
import com.fg.vpn.IpInfoConsumer;
import com.fg.vpn.RxBus;
import com.fg.vpn.ServerManager;

import java.net.Socket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** Job 9: the IP's place on the location screen, and the main screen's title following it. */
@RunWith(RobolectricTestRunner.class)
public class LocalScreenTest {

    @Before
    public void setUp() throws Exception {
        // the app's start has read the country names (with its bundled servers)
        Panels.until(() -> ServerManager.instance.config != null);
    }

    /**
     * Waiting for loadingDialog to become null means the lookup's answer has been applied to the
     * screen's fields before any of them are read.
     */
    private static LocalActivity open(IPInfoFragment panel) throws Exception {
        panel.getView().findViewById(R.id.ip_info_layout).performClick();
        Intent intent = shadowOf(panel.getActivity()).getNextStartedActivity();
        final LocalActivity activity = Robolectric.buildActivity(LocalActivity.class, intent).setup().get();
        Panels.until(() -> activity.loadingDialog == null);
        // the loading shown on open is hidden again
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    @Test
    public void placeShownRefreshedAndFollowedByTheTitle() throws Exception {
        // The display setting is stored before the panel is shown, so it is already set when the
        // panel starts.
        AppPrefs.put("app.cfg.is.disp.ip", true);
        final IPInfoFragment panel = Panels.show(new IPInfoFragment());
        final String title = panel.getString(R.string.connect_from_new_ip);
        final String fr = ServerManager.instance.getCountryName("FR");
        // The title starts empty and fills once the lookup answers, and the expected text is the
        // resource string formatted with ServerManager's name for FR.
        Panels.until(() -> panel.tvLocationTitle.length() > 0);
        assertEquals(String.format(title, fr), panel.tvLocationTitle.getText().toString());

        final LocalActivity activity = open(panel);
        // Latitude and longitude are joined by a comma and all fields by spaces, so a single
        // assertion compares the six fields in order.
        String[] shown = {activity.tvIP.getText() + "", activity.tvCity.getText() + "", activity.tvRegion.getText() + "",
                activity.tvCountry.getText() + "", activity.tvLat.getText() + "," + activity.tvLng.getText(), activity.tvPostal.getText() + ""};
        assertEquals("198.51.100.23 Lyon Auvergne-Rhone-Alpes " + fr + " 45.7485,4.8467 69001", String.join(" ", shown));

        // a tunnel to a German server moves the IP: the refresh shows it, and the title follows
        try (Socket tunnel = new Socket("127.0.0.1", 21100)) {
            // Writing one byte and blocking on one byte back holds the test until the tunnel side
            // has answered, before the refresh is asked for.
            tunnel.getOutputStream().write(1);
            tunnel.getInputStream().read();
            activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
            // The refresh shows the loading dialog at once, and its clearing marks the new lookup
            // as applied.
            assertNotNull(activity.loadingDialog);
            Panels.until(() -> activity.loadingDialog == null);
            assertEquals("Frankfurt am Main", activity.tvCity.getText().toString());
            // The main screen's panel takes on the German country name without being refreshed
            // itself.
            assertEquals(String.format(title, ServerManager.instance.getCountryName("DE")), panel.tvLocationTitle.getText().toString());
        }
        // on disconnect the panel looks the IP up again
        Thread.sleep(100);
        // Posting state 0 on the vpn_state channel plays the disconnect event the panel listens
        // for, and the wait then sees the title go back to the FR country.
        RxBus.instance.post("vpn_state", 0);
        Panels.until(() -> panel.tvLocationTitle.getText().toString().equals(String.format(title, fr)));
        assertEquals(String.format(title, fr), panel.tvLocationTitle.getText().toString());
    }

    @Test
    public void placeWithoutCityShowsTheCountryAlone() throws Exception {
        LocalActivity activity = open(Panels.show(new IPInfoFragment()));
        // The answer has an IP, a country and a location, but no city, region or postal code.
        IpInfo info = new IpInfo();
        info.ip = "192.0.2.50";
        info.country = "DE";
        info.loc = "52.52,13.40";
        new IpInfoConsumer(activity).accept(info);
        // With no city, the IP field shows the country name instead of the IP, the city field
        // stays empty, and the longitude is the part of loc after the comma.
        assertEquals(ServerManager.instance.getCountryName("DE"), activity.tvIP.getText().toString());
        assertEquals("", activity.tvCity.getText().toString());
        assertEquals("13.40", activity.tvLng.getText().toString());
    }
}
