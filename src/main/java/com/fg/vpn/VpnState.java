package com.fg.vpn;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The device's VPN-related state: whether a disconnect is still pending, and the mobile
 * network's country code (MCC).
 */
public final class VpnState {
    public static final VpnState instance = new VpnState();

    public boolean pending;

    /** The MCC of the SIM's operator, or 0 without one. */
    public int getCountryCode() {
        TelephonyManager tm = (TelephonyManager) AppPrefs.context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        if (operator == null || operator.length() < 3) {
            return 0;
        }
        return Integer.parseInt(operator.substring(0, 3));
    }
}
