package com.fg.vpn;

public final class ConfigValueSupplier3 implements Supplier {

    public static final Supplier INSTANCE = new ConfigValueSupplier3();

    @Override
    public Object get() {
        // Read fresh on each call; the cast fails unless the registry holds ConfigValues.
        return ((ConfigValues) ConfigRegistry.instance.current()).value();
    }
}
