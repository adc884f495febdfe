package com.fg.vpn;

import java.util.List;

public final class ServiceValueSupplier implements ValueSupplier {

  public static final ValueSupplier INSTANCE = new ServiceValueSupplier();

  @Override
  public final Object load() {
    List flags = FlagDefinitions.ALL_FLAGS;
    // Loads ServiceApi from ServiceRegistry on each call and returns its value.
    return ((ServiceApi) ServiceRegistry.SUPPLIER.load()).getValue();
  }
}
