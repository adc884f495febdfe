package com.fg.vpn;

import java.util.List;

public final class ConfigSupplier implements Supplier {

    public static final Supplier INSTANCE = new ConfigSupplier();

    @Override
    public final Object get() {
        // Reading the keys makes sure their class is initialised first.
        List mAdBlacklist = ConfigKeys.all;
        // The provider must return a ConfigValue, or the cast throws.
        return ((ConfigValue) ConfigProvider.supplier.get()).value();
    }
}
