package com.fg.vpn;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * Logs the error of a background request whose failure needs no other handling.
 */
public final class ErrorLogger implements Consumer<Throwable> {
    public static final ErrorLogger instance = new ErrorLogger();

    @Override
    public void accept(Throwable error) {
        Log.w("ErrorLogger", "request failed", error);
    }
}
