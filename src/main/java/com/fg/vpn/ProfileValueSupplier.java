package com.fg.vpn;

public final class ProfileValueSupplier implements Supplier {

    public static final Supplier INSTANCE = new ProfileValueSupplier();

    @Override
    public Object get() {
        // Read fresh on each call; the cast fails unless the registry holds ProfileValues.
        return ((ProfileValues) ProfileRegistry.instance.current()).value();
    }
}
