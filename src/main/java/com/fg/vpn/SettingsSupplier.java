package com.fg.vpn;

import java.util.List;

/**
 * Returns the flags from the registered FlagSource on every get().
 */
public final class SettingsSupplier implements Supplier {
  public static final Supplier INSTANCE = new SettingsSupplier();

  @Override
  public final Object get() {
    // touches ConfigKeys so that it is initialised first
    List keys = ConfigKeys.keys;
    return ((FlagSource) FlagRegistry.INSTANCE.get()).getFlags();
  }
}
