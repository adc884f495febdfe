/*
 * Starts the OpenVPN service with a profile passed as an intent extra, and gives the default
 * shared preferences the OpenVPN settings are read from.
 */
package com.fg.vpn;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fentania.openvpn.VpnProfile;
import com.fentania.openvpn.core.OpenVPNService;

/**
 * Starts the OpenVPN service on a profile, and reads the OpenVPN settings.
 */
public final class VpnLaunchUtils {

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void launch(VpnProfile profile, Context context) {
        Intent intent = new Intent(context, OpenVPNService.class).putExtra(OpenVPNService.EXTRA_PROFILE, profile);
        // A plain startService, unlike ServiceStarter.start, which uses
        // ContextCompat.startForegroundService.
        context.startService(intent);
    }
}
