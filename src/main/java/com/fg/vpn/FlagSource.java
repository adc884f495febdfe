/*
 * Reports whether a flag is ready and whether it is enabled.
 */
package com.fg.vpn;

public interface FlagSource {
    boolean isReady();

    boolean isEnabled();
}
