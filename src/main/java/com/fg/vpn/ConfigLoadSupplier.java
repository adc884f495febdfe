package com.fg.vpn;

import java.util.List;

/**
 * Loads the configuration through the registered ConfigApi on every get().
 */
public final class ConfigLoadSupplier implements Supplier {
  public static final Supplier INSTANCE = new ConfigLoadSupplier();

  @Override
  public final Object get() {
    // touches ConfigKeys so that it is initialised first
    List keys = ConfigKeys.keys;
    return ((ConfigApi) ConfigApiRegistry.INSTANCE.get()).load();
  }
}
