package com.fg.vpn;

import android.content.Context;
import android.util.Log;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Initialises the app-wide RxJava handling: an error that no subscriber can take any more, such
 * as a request failing after its screen closed, is logged instead of ending the app.
 */
public final class AppInitializer {
    public void init(Context context) {
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                Log.w("Rx", "undeliverable", error);
            }
        });
    }
}
