/*
 * Holds one int, ZERO, assigned in a static block, so it is not a compile-time constant.
 */
package com.fg.vpn;

public final class Defaults {
  public static final int ZERO;

  static {
    ZERO = 0;
  }
}
