package com.fg.vpn;

import java.util.List;

public final class ConfigFlagSupplier implements Supplier {
	public static final Supplier instance = new ConfigFlagSupplier();

	@Override
	public final Object get() {
		List keys = ConfigKeys.keys;
		return ((ConfigApi) ServiceRegistry2.instance.get()).getFlag();
	}
}
