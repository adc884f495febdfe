/*
 * Dialog click listener that calls finish on the held LaunchVPN for any button, since both the
 * dialog and the button index are ignored.
 */
package com.fg.vpn;

import android.content.DialogInterface;

import com.fentania.openvpn.LaunchVPN;

public class LaunchVpnDismissListener implements DialogInterface.OnClickListener {

    public final LaunchVPN launchVpn;

    public LaunchVpnDismissListener(LaunchVPN launchVPN) {
        this.launchVpn = launchVPN;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        launchVpn.finish();
    }
}
