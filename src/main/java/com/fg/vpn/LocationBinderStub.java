package com.fg.vpn;

import android.location.Location;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Handles only transaction code 1, which reads a Location from the parcel. Any other code returns
 * false, leaving it unhandled.
 */
public abstract class LocationBinderStub extends BinderBase implements LocationCallbackInterface {
    public static final int UNSET_CODE;

    static {
        UNSET_CODE = 0;
    }

    @Override // com.fg.vpn.BinderBase
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        Location location = ParcelUtils.readTypedObject(data, Location.CREATOR);
        synchronized ((LocationListenerBinder) this) {
            throw null;
        }
    }
}
