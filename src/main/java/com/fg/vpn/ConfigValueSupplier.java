package com.fg.vpn;

import java.util.List;

public final class ConfigValueSupplier implements ValueSupplier {

  public static final ValueSupplier INSTANCE = new ConfigValueSupplier();

  @Override
  public final Object load() {
    List flags = FlagDefinitions.ALL_FLAGS;
    // Loads ConfigApi from ConfigRegistry on each call and returns its value.
    return ((ConfigApi) ConfigRegistry.SUPPLIER.load()).getValue();
  }
}
