package com.fg.vpn;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * A failed global-config request is only logged; the next due request tries again.
 */
public final class GlobalConfigError implements Consumer<Throwable> {
    public static final GlobalConfigError INSTANCE = new GlobalConfigError();

    @Override
    public void accept(Throwable error) {
        Log.w("GlobalConfig", "request failed", error);
    }
}
