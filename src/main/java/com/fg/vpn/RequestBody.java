package com.fg.vpn;

/**
 * The bytes a POST request sends.
 */
public final class RequestBody {
    public final byte[] data;

    public RequestBody(byte[] data) {
        this.data = data;
    }
}
