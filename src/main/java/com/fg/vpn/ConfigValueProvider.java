package com.fg.vpn;

import java.util.List;

public final class ConfigValueProvider implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new ConfigValueProvider();

    @Override
    public final Object get() {
        List keys = ConfigKeys.ALL;
        // The long value is narrowed to int, so values outside the int range wrap.
        return (int)((ConfigApi)ServiceRegistry2.SUPPLIER.get()).getLongValue();
    }
}
