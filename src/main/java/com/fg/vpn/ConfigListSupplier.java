package com.fg.vpn;

import java.util.List;

public final class ConfigListSupplier implements Supplier {

    public static final Supplier instance = new ConfigListSupplier();
    @Override
    public final Object get() {
        // Reads the registry on every call; nothing is cached.
        List keys = ConfigKeys.keys;
        return ((ConfigFlags) ConfigRegistry.instance
                .get())
                .getList();
    }
}
