package com.fg.vpn;

public final class SettingsValueSupplier implements Supplier {
    public static final Supplier INSTANCE = new SettingsValueSupplier();

    @Override
    public Object get() {
        // Nothing is cached; the cast fails unless the registry holds SettingsValues.
        return ((SettingsValues) SettingsRegistry.instance.current()).value();
    }
}
