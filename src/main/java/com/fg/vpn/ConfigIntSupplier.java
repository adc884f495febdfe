package com.fg.vpn;

import java.util.List;

public final class ConfigIntSupplier implements Supplier {
	public static final Supplier instance = new ConfigIntSupplier();

	@Override
	public final Object get() {
		List keys = ConfigKeys.keys;
		return (int) ((ConfigApi) ServiceRegistry2.instance.get()).getInt();
	}
}
