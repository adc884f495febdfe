package com.fg.vpn;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import com.fentania.openvpn.api.SecurityRemoteException;

import java.util.HashSet;
import java.util.Set;

public class OpenVpnApiAuthorizer {

    public Context context;

    public OpenVpnApiAuthorizer(Context c) {
        context = c;
    }

    /**
     * Returns the first allowed package whose uid equals the binder caller's uid. It must run
     * inside a binder call.
     */
    public String getAuthorizedCaller(PackageManager pm) throws SecurityRemoteException {
        Set<String> allowedPackageList = getAllowedApps();

            for (String allowedPackage : allowedPackageList) {
                try {
                    ApplicationInfo appinfo = pm.getApplicationInfo(allowedPackage, 0);
                    // Uninstalled packages are removed from the stored list.
                    if (Binder.getCallingUid() == appinfo.uid) return allowedPackage;

                } catch (PackageManager.NameNotFoundException e) {
                    // The package was not found, so it is dropped from the allowed list.
                    Set<String> allowedApps = getAllowedApps();
                    allowedApps.remove(allowedPackage);
                    saveAllowedApps(allowedApps);
                }
            }

        // Thrown when no allowed package matches the calling uid.
        throw new SecurityException("Unauthorized OpenVPN API Caller");
    }

    public Set<String> getAllowedApps() {
        SharedPreferences settings = Preferences.getDefault(context);
        return settings.getStringSet("allowed_apps", new HashSet<String>());
    }

    public final void saveAllowedApps(Set<String> appSet) {

        SharedPreferences settings = Preferences.getDefault(context);
        SharedPreferences.Editor edit = settings.edit();
        edit.putStringSet("allowed_apps", appSet);

        // counter grows by one on every save, in the same apply as the set.
        int appsCounter = settings.getInt("counter", 0);
        edit.putInt("counter", appsCounter + 1);
        edit.apply();
    }
}
