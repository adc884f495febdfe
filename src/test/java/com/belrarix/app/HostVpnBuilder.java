package com.belrarix.app;

import android.content.pm.PackageManager;
import android.net.VpnService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * VpnService.Builder asks Android's package service whether an app it is given is installed;
 * Robolectric has no such service, so the package manager of the app's process answers.
 */
@Implements(VpnService.Builder.class)
public class HostVpnBuilder {

    @Implementation
    protected void verifyApp(String packageName) throws PackageManager.NameNotFoundException {
        RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(packageName, 0);
    }
}
