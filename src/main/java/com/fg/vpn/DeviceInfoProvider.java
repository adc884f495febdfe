package com.fg.vpn;

import java.util.List;

public final class DeviceInfoProvider implements ValueSupplier {
    public static final ValueSupplier INSTANCE =  new DeviceInfoProvider();

    @Override
    public final Object get() {
        List keys = ConfigKeys.ALL;
        // Each call delegates to whatever FeatureRegistry.SUPPLIER supplies at that moment.
        return ((FeatureApi)FeatureRegistry.SUPPLIER.get()).getValue();
    }

}
