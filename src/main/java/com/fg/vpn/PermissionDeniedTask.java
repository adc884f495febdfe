package com.fg.vpn;

import android.widget.Toast;

import com.belrarix.app.R;

/**
 * On the main thread after the VPN permission was refused: tells the user and shows the
 * disconnected state again.
 */
public final class PermissionDeniedTask implements Runnable {
    public final Ikev2Controller owner;

    public PermissionDeniedTask(Ikev2Controller owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.context, R.string.state_user_vpn_permission_cancelled, Toast.LENGTH_LONG).show();
        owner.connectionState = 0;
        if (owner.uiHost != null) {
            owner.uiHost.onVpnStateChanged(0);
        }
    }
}
