package com.fg.vpn;

import java.util.List;

/**
 * Creates a new service through the registered ServiceApi on every get().
 */
public final class ServiceSupplier implements Supplier {
    public static final Supplier INSTANCE = new ServiceSupplier();

    @Override
    public final Object get() {
        // touches ConfigKeys so that it is initialised first
        List keys = ConfigKeys.keys;
        return ((ServiceApi) ServiceApiRegistry.INSTANCE.get()).create();
    }
}
