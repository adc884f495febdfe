/*
 * Declares a binder interface type that adds no methods of its own to Android's IInterface.
 */
package com.fg.vpn;

import android.os.IInterface;

public interface IVpnControl extends IInterface {
}
