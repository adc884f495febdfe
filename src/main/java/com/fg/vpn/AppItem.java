package com.fg.vpn;

import android.content.pm.ApplicationInfo;

/**
 * One installed app in AppsActivity's list, and whether it goes through the proxy.
 */
public final class AppItem {
    public final ApplicationInfo appInfo;
    public boolean checked;

    public AppItem(ApplicationInfo appInfo, boolean checked) {
        this.appInfo = appInfo;
        this.checked = checked;
    }
}
