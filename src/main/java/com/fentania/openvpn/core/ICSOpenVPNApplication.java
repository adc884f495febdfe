/*
 * Application subclass that stores itself in a static field, runs app-wide setup in onCreate and
 * counts started activities to tell foreground from background. onCreate initialises preferences,
 * setup, analytics, the VPN manager and an AppInitializer, starts an extra component on API 21 and
 * above, and then registers lifecycle callbacks. When the started count rises from zero, an
 * "app_back" event is posted on RxBus with false; when it falls back to zero, the event carries
 * true.
 */
package com.fentania.openvpn.core;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import com.fg.vpn.Analytics;
import com.fg.vpn.Api21Component;
import com.fg.vpn.AppInitializer;
import com.fg.vpn.AppPrefs;
import com.fg.vpn.AppSetup;
import com.fg.vpn.RxBus;
import com.fg.vpn.VpnManager;

import org.ikev2.android.logic.StrongSwanApplication;

public class ICSOpenVPNApplication extends StrongSwanApplication {
    public static ICSOpenVPNApplication instance;
    public AppInitializer initializer;

    public ICSOpenVPNApplication() {
        super();
        // Set here so that static callers such as isInBackground can reach the running
        // application.
        instance = this;
    }

    public int startedActivityCount = 0;
    /**
     * Starts false, so before any activity starts it disagrees with isInBackground, which returns
     * true at count zero.
     */
    public static boolean inBackground = false;

    public static boolean isInBackground(){
        return instance.startedActivityCount == 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AppPrefs.init(getApplicationContext());
        AppSetup.init(getApplicationContext());
        Analytics.getInstance().init(this);
        VpnManager.getInstance().attach(getApplicationContext());

        // Reading the field forces the static initialization of PRNGFixes
        byte[] prngSeed = PRNGFixes.seedBytes;
        int sdkVersion = Build.VERSION.SDK_INT;


        initializer = new AppInitializer();
        initializer.init(getApplicationContext());

        // Api21Component is started only on Lollipop or newer.
        if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP){
            Api21Component.from(this).start(this);
        }

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                inBackground = false;
                // Example: the first start moves the count from 0 to 1 and posts false, and a
                // second activity moving it from 1 to 2 posts nothing.
                if (++startedActivityCount == 1) {
                    //start of the app
                    RxBus.instance.post("app_back", Boolean.FALSE);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Reaching zero means the last started activity has stopped.
                if (--startedActivityCount == 0) {
                    inBackground = true;
                    RxBus.instance.post("app_back", Boolean.TRUE);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }
}
