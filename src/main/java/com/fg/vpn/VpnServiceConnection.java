/*
 * Stores the bound VPN service's interface on the owning VpnController and clears it when the
 * service goes away. If the user already asked to disconnect before binding finished, it reports a
 * not-connected state and stops the VPN.
 */
package com.fg.vpn;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.fentania.openvpn.core.ConnectionStatus;
import com.fentania.openvpn.core.VpnServiceBinder;

public class VpnServiceConnection implements ServiceConnection {

    public final VpnController owner;

    public VpnServiceConnection(VpnController vpnController) {
        owner = vpnController;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        owner.vpnService = VpnServiceBinder.Stub.asInterface(service);
        try {
            Log.w("lab_vpn", "mService is binded "+ owner.userDisconnecting);

            // 绑定完成前用户已经断开：同步为未连接状态
            if(owner.userDisconnecting) {
                owner.updateState("DISCONNECTED", "not activied", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
                owner.vpnService.stopVpn(false);
            }
        } catch (Exception e) {
            // Failures, such as a remote error from stopVpn, are only printed, and vpnService
            // stays set.
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        // Set to null when the service connection is lost, so later callers have to check for
        // null.
        owner.vpnService = null;
    }
}
