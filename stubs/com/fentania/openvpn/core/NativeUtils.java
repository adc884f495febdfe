package com.fentania.openvpn.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stands in for the app's native library, which is not served. It holds no cipher: bytes pass
 * through unchanged, and the data the app reads through it (assets vpn, ivp, ovp, custom_ca, the
 * server list) are stored in that plain form.
 */
public final class NativeUtils {

    private NativeUtils() {
    }

    /** The bytes as UTF-8 text. */
    public static String k(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }

    /** Reads the stream to its end and closes it. */
    public static byte[] m(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) >= 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    public static byte[] encryptData(byte[] data) {
        return data;
    }

    public static byte[] decryptData(byte[] data) {
        return data;
    }
}
