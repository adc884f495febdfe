package com.fg.vpn;

import android.content.Context;
import android.content.Intent;

/**
 * A VPN backend as VpnManager drives it: VpnManager itself and the OpenVPN and IKEv2 controllers.
 */
public interface VpnEngine {
    void setup(Context context);

    void connect();

    void disconnect();

    /** Detaches the screen from the backend. */
    void stop();

    boolean isConnected();

    int getStatus();

    /** The backends keep no location of their own; VpnManager holds it. */
    default void setLocationInfo(ClientInfo info) {
    }

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
