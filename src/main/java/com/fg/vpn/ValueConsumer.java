package com.fg.vpn;

import io.reactivex.functions.Consumer;

/**
 * RxJava's Consumer under the app's name.
 */
public interface ValueConsumer<T> extends Consumer<T> {
}
