/*
 * Closes the given LaunchVPN by calling its finish method when the dialog this listener is
 * attached to is canceled.
 */
package com.fg.vpn;

import android.content.DialogInterface;

import com.fentania.openvpn.LaunchVPN;

/**
 * Catch canceled dialogs
 */
public class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    public final LaunchVPN vpn;

    public FinishOnCancelListener(LaunchVPN launchVpn) {
        vpn = launchVpn;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        vpn.finish();
    }
}
