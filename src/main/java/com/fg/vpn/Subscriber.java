/*
 * Extends RxJava's ObservableOnSubscribe with the same subscribe method, so its instances can be
 * passed straight to Observable.create.
 */
package com.fg.vpn;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public interface Subscriber<T> extends ObservableOnSubscribe<T> {
    void subscribe(ObservableEmitter<T> emitter) throws Exception;
}
