package com.fg.vpn;

import java.util.List;

/**
 * Returns cacheValue() of the CacheConfig held by CacheConfigRegistry.
 */
public final class CacheValueSupplier implements Supplier {
  public static final Supplier instance = new CacheValueSupplier();

  @Override
  public final Object get() {
    List keys = ConfigKeys.keys;
    return ((CacheConfig) CacheConfigRegistry.supplier.get()).cacheValue();
  }
}
