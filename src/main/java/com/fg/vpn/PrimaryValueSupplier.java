package com.fg.vpn;

import java.util.List;

/**
 * Returns primaryValue() of the ConfigApi held by ServiceRegistry2.
 */
public final class PrimaryValueSupplier implements Supplier {
  public static final Supplier instance = new PrimaryValueSupplier();

  @Override
  public final Object get() {
    List keys = ConfigKeys.keys;
    return ((ConfigApi) ServiceRegistry2.supplier.get()).primaryValue();
  }
}
