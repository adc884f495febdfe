package com.fg.vpn;

import java.util.List;

public final class ConfigValueSupplier2 implements Supplier {
	public static final Supplier instance = new ConfigValueSupplier2();

	@Override
	public final Object get() {
		List keys = ConfigKeys.keys;
		return ((ValueApi) ValueRegistry.instance.get()).getValue();
	}
}
