package com.fg.vpn;

import java.util.List;

/**
 * Returns the current configuration version, narrowed to int and boxed.
 */
public final class ConfigVersionSupplier implements Supplier {
  public static final Supplier INSTANCE = new ConfigVersionSupplier();

  @Override
  public final Object get() {
    // touches ConfigKeys so that it is initialised first
    List keys = ConfigKeys.keys;
    return Integer.valueOf((int) ((ConfigApi) ConfigApiRegistry.INSTANCE.get()).currentVersion());
  }
}
