/*
 * Opens an HttpURLConnection with connect and read timeouts, writes any body bytes as
 * application/octet-stream, and hands the response stream to NativeUtils.m, returning its result.
 * A status outside 200..299 throws IOException with the code and URL, and the finally block
 * disconnects on success and failure alike.
 */
package com.fg.vpn;

import com.fentania.openvpn.core.NativeUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one HTTP request and returns the response body; a status other than 2xx is an error.
 */
public final class HttpClient {

    /**
     * Used as both the connect timeout and the read timeout, so either phase can wait up to 15
     * seconds.
     */
    public static final int TIMEOUT_MILLIS = 15000;

    public byte[] request(String url, String method, RequestBody body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod(method);
            // A null body, or one whose data is null, sends no output, so a GET request can pass
            // either.
            if (body != null && body.data != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/octet-stream");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.data);
                }
            }
            int code = connection.getResponseCode();
            // For example, 204 passes, while 304 and 500 throw before the response stream is read.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            return NativeUtils.m(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }
}
