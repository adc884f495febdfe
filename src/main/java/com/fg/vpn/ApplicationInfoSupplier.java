package com.fg.vpn;

import java.util.List;

public final class ApplicationInfoSupplier implements Supplier {

    public static final Supplier INSTANCE = new ApplicationInfoSupplier();

    @Override
    public final Object get() {
        // Reading the keys makes sure their class is initialised first.
        List mAdBlacklist = ConfigKeys.all;
        // The provider must return an ApplicationInfoValue, or the cast throws.
        return ((ApplicationInfoValue) ApplicationInfoProvider.supplier.get()).value();
    }
}
