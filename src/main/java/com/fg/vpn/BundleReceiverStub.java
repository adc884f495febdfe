package com.fg.vpn;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BundleReceiverStub extends StubBase
    implements BundleReceiver
{

    public BundleReceiverStub()
    {
        super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel1, int j)
        throws RemoteException
    {
        // Only transaction code 1 is handled; any other code returns false so the caller treats it
        // as unknown.
        if(i != 1)
        {
            return false;
        } else
        {
            // The cast means every concrete subclass must be a BundleReceiverImpl, or a
            // ClassCastException is thrown here.
            Bundle bundle = (Bundle)ParcelHelper.readParcelable(parcel, Bundle.CREATOR);
            ((BundleReceiverImpl)this).receive(bundle);
            parcel1.writeNoException();
            return true;
        }
    }
}
