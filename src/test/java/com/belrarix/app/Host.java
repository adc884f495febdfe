package com.belrarix.app;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

/**
 * The parts of Android's hosting that Robolectric leaves out and the app relies on.
 */
public final class Host {

    /** Creates the manifest's content providers, as Android does before Application.onCreate. */
    public static void installProviders(Application app) {
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
            for (ProviderInfo provider : info.providers == null ? new ProviderInfo[0] : info.providers) {
                ContentProvider instance = (ContentProvider) Class.forName(provider.name).newInstance();
                instance.attachInfo(app, provider);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
