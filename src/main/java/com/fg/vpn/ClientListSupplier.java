package com.fg.vpn;

import java.util.List;

public final class ClientListSupplier implements Supplier {
    public static final Supplier instance = new ClientListSupplier();
    @Override
    public final Object get() {
        // Reads the registry on every call; nothing is cached.
        List list = ConfigKeys.keys;
        return ((ClientFlags) ClientRegistry.instance
                .get())
                .get();
    }
}
