package com.fg.vpn;

/**
 * A named API with its client builder and client key, described as Google Play services' Api
 * describes one.
 */
public class ServiceApi<O> {
    public final String name;
    public final ClientBuilder<?, O> builder;
    public final ClientKey<?> key;

    public ServiceApi(String name, ClientBuilder<?, O> builder, ClientKey<?> key) {
        this.name = name;
        this.builder = builder;
        this.key = key;
    }

    public static class ClientKey<C> {
    }

    public abstract static class ClientBuilder<C, O> {
    }

    public interface Options {
        final class NoOptions {
        }
    }
}
