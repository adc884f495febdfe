package com.fg.vpn;

import java.util.List;

public final class ClientInfoSupplier implements Supplier {

    public static final Supplier INSTANCE = new ClientInfoSupplier();

    @Override
    public final Object get() {
        // Reading the keys makes sure their class is initialised first.
        List mAdBlacklist = ConfigKeys.all;
        // The provider must return a ClientInfoValue, or the cast throws.
        return ((ClientInfoValue) ClientInfoProvider.supplier.get()).value();
    }
}
