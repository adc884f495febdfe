package com.belrarix.stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stub server under the app's host, reached by the host names the code uses (stubs/hosts). */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest {

    @Before
    public void start() throws Exception {
        StubServer.start();
        StubServer.start();
    }

    @After
    public void stop() {
        StubServer.stop();
    }

    @Test
    public void serverListOnBothHostsWithTunnelPorts() throws Exception {
        JSONArray servers = null;
        for (String host : new String[]{"api.mainhost.example", "api.backuphost.example"}) {
            servers = new JSONObject(new String(get("http://" + host + "/rapid_sers_v2.php"), "utf-8")).getJSONArray("servers");
            Set<String> countries = new HashSet<>();
            for (int i = 0; i < servers.length(); i++) {
                countries.add(servers.getJSONObject(i).getString("country"));
            }
            assertTrue(countries.size() >= 2);
        }
        JSONObject server = servers.getJSONObject(servers.length() - 1);
        assertEquals("direct", "FR", new JSONObject(new String(get("http://ipinfo.io/json"), "utf-8")).getString("country"));
        try (Socket tunnel = new Socket(server.getString("ip"), Integer.parseInt(server.getJSONArray("udpPorts").getString(0)))) {
            tunnel.getOutputStream().write(42);
            assertEquals(42, tunnel.getInputStream().read());
            JSONObject place = new JSONObject(new String(get("http://ipinfo.io/json"), "utf-8"));
            assertEquals(server.getString("country"), place.getString("country"));
        }
        byte[] icon = get("http://api.mainhost.example/icons/" + server.getString("icon") + ".webp");
        assertEquals("PNG", new String(icon, 1, 3, "US-ASCII"));
    }

    @Test
    public void globalConfigAnsweredInGzipXorForm() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://vpi.mainhost.example:9090/cfg/global").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(StubServer.xorEncode(StubServer.gzip("{}".getBytes("utf-8"))));
        byte[] resp = readAll(c.getInputStream());
        // ApiRequest's decoding
        resp[0] = (byte) (((resp[0] << 4) & 0xf0) | ((resp[0] >> 4) & 0x0f));
        for (int i = 1; i < resp.length; i++) {
            resp[i] = (byte) ((resp[i] & 0xff) ^ resp[i - 1] & 0xff);
        }
        JSONObject config = new JSONObject(new String(readAll(new GZIPInputStream(new ByteArrayInputStream(resp))), "utf-8"));
        assertEquals(1, config.getInt("status"));
    }

    @Test
    public void connectionCheckPageOverHttpsAndPortsFreedOnStop() throws Exception {
        assertTrue(new String(get("https://www.google.com"), "utf-8").contains("ok"));
        StubServer.stop();
        try {
            new Socket("127.0.0.1", StubServer.HTTP_PORT).close();
            fail("port still open");
        } catch (ConnectException expected) {
        }
        StubServer.start();
        assertTrue(get("http://api.mainhost.example/rapid_sers_v2.php").length > 0);
    }

    private static byte[] get(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(url, 200, c.getResponseCode());
        return readAll(c.getInputStream());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) >= 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
