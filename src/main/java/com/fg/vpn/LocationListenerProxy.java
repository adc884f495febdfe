package com.fg.vpn;

import android.os.IBinder;

public final class LocationListenerProxy extends BinderProxyBase implements LocationCallbackInterface {
  public LocationListenerProxy(IBinder iBinder) {
    // Binds the given IBinder under the Play services ILocationListener interface descriptor.
    super(iBinder, "com.google.android.gms.location.ILocationListener");
  }
}
