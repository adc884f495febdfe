package com.fentania.openvpn.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * Stands in for the OpenVPN library's service-control interface: what OpenVPNService hands to a
 * client that binds it with the action com.fentania.openvpn.START_SERVICE. The app reaches it
 * through VpnServiceBinder.Stub.asInterface.
 */
public interface VpnServiceBinder {

    /** Stops the tunnel; unless a new connection replaces it, its end is reported as NOPROCESS. */
    void stopVpn(boolean replaceConnection) throws RemoteException;

    abstract class Stub extends Binder implements VpnServiceBinder {
        /** The service runs in the app's process, so its binder is the interface itself. */
        public static VpnServiceBinder asInterface(IBinder binder) {
            return binder instanceof VpnServiceBinder ? (VpnServiceBinder) binder : null;
        }
    }
}
