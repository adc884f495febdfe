package com.fg.vpn;

/**
 * Produces values through the emitter and may throw any exception.
 */
public interface Subscriber<T> {
    void subscribe(Emitter<T> emitter) throws Exception;
}
