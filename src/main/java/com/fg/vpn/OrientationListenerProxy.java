package com.fg.vpn;

import android.os.IBinder;

public final class OrientationListenerProxy extends BaseBinderProxy
        implements OrientationListener {


    public OrientationListenerProxy(IBinder iBinder) {
        // The descriptor string must exactly match the one used by the remote binder.
        super(iBinder, "com.google.android.gms.location.IDeviceOrientationListener");
    }
}
