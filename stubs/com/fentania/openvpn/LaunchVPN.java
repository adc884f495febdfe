package com.fentania.openvpn;

import android.app.Activity;

/**
 * Stands in for the OpenVPN library's LaunchVPN activity. The app only finishes it from its dialog
 * listeners; the app's controller prepares and starts the tunnel itself.
 */
public class LaunchVPN extends Activity {
}
