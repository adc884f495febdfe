package com.fg.vpn;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.belrarix.app.ui.proxy.AppsActivity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Lists the installed apps through the PackageManager, the app itself left out. An app is checked
 * when all apps are allowed or when its package is in the stored allowed set.
 */
public final class AppsLoader implements ObservableOnSubscribe<List<AppItem>> {
    public final AppsActivity activity;

    public AppsLoader(AppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<List<AppItem>> emitter) {
        PackageManager pm = activity.getPackageManager();
        Set<String> allowed = VpnSettings.getAllowedPackages();
        List<AppItem> items = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if (info.packageName.equals(activity.getPackageName())) continue;
            items.add(new AppItem(info, activity.allAppsChecked || allowed.contains(info.packageName)));
        }
        emitter.onNext(items);
        emitter.onComplete();
    }
}
