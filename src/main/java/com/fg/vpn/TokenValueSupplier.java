package com.fg.vpn;

import java.util.List;

/**
 * Returns tokenValue() of the TokenConfig held by TokenConfigRegistry.
 */
public final class TokenValueSupplier implements Supplier {
  public static final Supplier instance = new TokenValueSupplier();

  @Override
  public final Object get() {
    List keys = ConfigKeys.keys;
    return ((TokenConfig) TokenConfigRegistry.supplier.get()).tokenValue();
  }
}
