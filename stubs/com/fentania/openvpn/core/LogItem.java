package com.fentania.openvpn.core;

import android.content.Context;

/**
 * Stands in for the OpenVPN library's LogItem: one entry of the VpnStatus log, a text or a string
 * resource.
 */
public class LogItem {
    public final VpnStatus.LogLevel level;
    public final String message;
    public final int resId;

    LogItem(VpnStatus.LogLevel level, String message, int resId) {
        this.level = level;
        this.message = message;
        this.resId = resId;
    }

    /**
     * The entry's text. A resource entry needs a context to be read; without one its id stands in.
     */
    public String getString(Context context) {
        if (message != null) {
            return message;
        }
        if (context != null) {
            return context.getString(resId);
        }
        return "string resource 0x" + Integer.toHexString(resId);
    }
}
