/*
 * Empty interface with no members, so it adds no behaviour.
 */
package com.fg.vpn;

public interface Placeholder {
}
