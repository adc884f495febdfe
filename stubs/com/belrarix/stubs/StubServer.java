/*
 * Stands in for the servers the app talks to, all on 127.0.0.1 (host names through stubs/hosts):
 * - the config server api.mainhost.example and its backup api.backuphost.example (port 80):
 *   GET /rapid_sers_v2.php, the server list (stubserver/servers.json, plain JSON since the stand-in
 *   NativeUtils passes bytes through), and GET /icons/<code>.webp, the flag icons
 *   (stubserver/icons/<code>.png);
 * - the global config server vpi.mainhost.example:9090 (and its backup): POST /cfg/global, answered
 *   with stubserver/global.json in the protocol's gzip + xor form that ApiRequest decodes;
 * - ipinfo.io (port 80): GET /json, stubserver/ipinfo.json's "direct" entry, or while a tunnel is
 *   open the entry of its server's country;
 * - the page of the connection check, https://www.google.com (port 443, stubserver/tls/server.p12;
 *   clients trust stubserver/tls/truststore.p12, password "changeit");
 * - the VPN servers: every port servers.json names takes plain TCP "tunnel" connections from the
 *   VPN stand-ins and echoes what it reads.
 */
package com.belrarix.stubs;

import com.fentania.openvpn.core.NativeUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StubServer {
    public static final int HTTP_PORT = 80;
    public static final int HTTPS_PORT = 443;
    public static final int CONFIG_PORT = 9090;
    public static final String DATA = "/stubserver/";
    private static final char[] PASSWORD = "changeit".toCharArray();

    private static ExecutorService executor;
    private static final List<HttpServer> httpServers = new ArrayList<>();
    private static final List<ServerSocket> listeners = new ArrayList<>();
    // open tunnel connections, oldest first, each with its server's country
    private static final List<Socket> tunnels = new ArrayList<>();
    private static final List<String> tunnelCountries = new ArrayList<>();

    /**
     * Binds every port and serves; a second call while running does nothing. If a port cannot
     * be bound, whatever was bound is released and the error is thrown.
     */
    public static synchronized void start() throws Exception {
        if (executor != null) {
            return;
        }
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }
        });
        try {
            Handler handler = new Handler();
            HttpServer api = HttpServer.create(new InetSocketAddress(loopback(), HTTP_PORT), 0);
            api.createContext("/rapid_sers_v2.php", handler);
            api.createContext("/icons/", handler);
            api.createContext("/json", handler);
            serve(api);
            HttpServer config = HttpServer.create(new InetSocketAddress(loopback(), CONFIG_PORT), 0);
            config.createContext("/cfg/global", handler);
            serve(config);
            HttpsServer page = HttpsServer.create(new InetSocketAddress(loopback(), HTTPS_PORT), 0);
            page.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            page.createContext("/", handler);
            serve(page);

            JSONArray servers = new JSONObject(new String(read("servers.json"), "utf-8")).getJSONArray("servers");
            for (int i = 0; i < servers.length(); i++) {
                JSONObject server = servers.getJSONObject(i);
                String country = server.getString("country");
                // udpPorts and ikevPorts are bound here as TCP listeners, like tcpPorts. Real
                // OpenVPN-over-UDP and IKEv2 servers listen on UDP instead.
                for (String key : new String[]{"tcpPorts", "udpPorts", "ikevPorts"}) {
                    JSONArray ports = server.optJSONArray(key);
                    for (int p = 0; ports != null && p < ports.length(); p++) {
                        listen(Integer.parseInt(ports.getString(p)), country);
                    }
                }
            }
        } catch (Exception e) {
            stop();
            throw e;
        }
    }

    /** Closes every port and open connection; the ports are free when it returns. */
    public static synchronized void stop() {
        for (HttpServer server : httpServers) {
            server.stop(0);
        }
        httpServers.clear();
        for (ServerSocket listener : listeners) {
            closeQuietly(listener);
        }
        listeners.clear();
        synchronized (tunnels) {
            for (Socket tunnel : tunnels) {
                closeQuietly(tunnel);
            }
            tunnels.clear();
            tunnelCountries.clear();
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /** The protocol's own encoding (AppUtils.xorEncode): first byte's nibbles swapped, then each byte XOR the previous plain byte. */
    public static byte[] xorEncode(byte[] data) {
        byte[] result = new byte[data.length];
        result[0] = (byte) (((data[0] << 4) & 0xf0) | ((data[0] >> 4) & 0x0f));
        for (int i = 1; i < data.length; i++) {
            result[i] = (byte) (data[i] ^ data[i - 1]);
        }
        return result;
    }

    /** Reverses xorEncode, as ApiRequest does with a response. */
    private static byte[] xorDecode(byte[] data) {
        byte[] result = data.clone();
        result[0] = (byte) (((data[0] << 4) & 0xf0) | ((data[0] >> 4) & 0x0f));
        for (int i = 1; i < result.length; i++) {
            result[i] = (byte) (result[i] ^ result[i - 1]);
        }
        return result;
    }

    public static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(data);
        gzip.close();
        return out.toByteArray();
    }

    private static byte[] gunzip(byte[] data) throws IOException {
        return NativeUtils.m(new GZIPInputStream(new ByteArrayInputStream(data)));
    }

    private static InetAddress loopback() throws IOException {
        return InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
    }

    private static void serve(HttpServer server) {
        server.setExecutor(executor);
        server.start();
        httpServers.add(server);
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(new ByteArrayInputStream(read("tls/server.p12")), PASSWORD);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void listen(int port, final String country) throws IOException {
        final ServerSocket listener = new ServerSocket();
        listener.setReuseAddress(true);
        listener.bind(new InetSocketAddress(loopback(), port));
        listeners.add(listener);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                while (!listener.isClosed()) {
                    try {
                        final Socket tunnel = listener.accept();
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                echo(tunnel, country);
                            }
                        });
                    } catch (Exception e) {
                        // closed by stop, or the executor is shut down
                    }
                }
            }
        });
    }

    private static void echo(Socket tunnel, String country) {
        synchronized (tunnels) {
            tunnels.add(tunnel);
            tunnelCountries.add(country);
        }
        try {
            InputStream in = tunnel.getInputStream();
            OutputStream out = tunnel.getOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) >= 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // the client or stop closed it
        } finally {
            synchronized (tunnels) {
                int i = tunnels.indexOf(tunnel);
                if (i >= 0) {
                    tunnels.remove(i);
                    tunnelCountries.remove(i);
                }
            }
            closeQuietly(tunnel);
        }
    }

    private static String lastTunnelCountry() {
        synchronized (tunnels) {
            return tunnelCountries.isEmpty() ? null : tunnelCountries.get(tunnelCountries.size() - 1);
        }
    }

    private static byte[] read(String name) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream(DATA + name);
        if (in == null) {
            throw new FileNotFoundException(DATA + name);
        }
        return NativeUtils.m(in);
    }

    private static void closeQuietly(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    private static final class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                String path = exchange.getRequestURI().getPath();
                String method = exchange.getRequestMethod();
                byte[] body = NativeUtils.m(exchange.getRequestBody());
                if (path.equals("/cfg/global")) {
                    if (!method.equals("POST")) {
                        send(exchange, 405, "text/plain", new byte[0]);
                        return;
                    }
                    // the request is JSON, gzipped (plain if empty) then xor-encoded
                    try {
                        byte[] request = xorDecode(body);
                        if (request.length > 1 && (request[0] & 0xff) == 0x1f && (request[1] & 0xff) == 0x8b) {
                            request = gunzip(request);
                        }
                        new JSONObject(new String(request, "utf-8"));
                    } catch (Exception e) {
                        send(exchange, 400, "text/plain", "bad request body".getBytes("utf-8"));
                        return;
                    }
                    send(exchange, 200, "application/octet-stream", xorEncode(gzip(read("global.json"))));
                    return;
                }
                if (!method.equals("GET")) {
                    send(exchange, 405, "text/plain", new byte[0]);
                } else if (path.equals("/rapid_sers_v2.php")) {
                    send(exchange, 200, "application/json", read("servers.json"));
                } else if (path.equals("/json")) {
                    JSONObject places = new JSONObject(new String(read("ipinfo.json"), "utf-8"));
                    String country = lastTunnelCountry();
                    JSONObject place = country != null && places.has(country) ? places.getJSONObject(country) : places.getJSONObject("direct");
                    send(exchange, 200, "application/json", place.toString().getBytes("utf-8"));
                } else if (path.matches("/icons/[a-z]{2,3}\\.(webp|png)")) {
                    String code = path.substring("/icons/".length(), path.lastIndexOf('.'));
                    send(exchange, 200, "image/png", read("icons/" + code + ".png"));
                } else if (path.equals("/")) {
                    send(exchange, 200, "text/html; charset=utf-8", read("index.html"));
                } else {
                    send(exchange, 404, "text/plain", new byte[0]);
                }
            } catch (FileNotFoundException e) {
                send(exchange, 404, "text/plain", new byte[0]);
            } catch (Exception e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes("utf-8"));
            } finally {
                exchange.close();
            }
        }

        private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        }
    }
}
