/*
 * Wraps one Callback reference, fixed at construction and publicly readable.
 */
package com.fg.vpn;

public class CallbackHolder {
    public final Callback callback;

    public interface Callback {}

    public CallbackHolder(Callback callback) {
        this.callback = callback;
    }
}
