package com.fentania.openvpn.api;

import android.os.RemoteException;

/**
 * Stands in for the OpenVPN library's SecurityRemoteException: what the external API declares when
 * a caller is not authorized.
 */
public class SecurityRemoteException extends RemoteException {
}
