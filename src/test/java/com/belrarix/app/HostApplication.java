package com.belrarix.app;

import com.belrarix.stubs.StubServer;
import com.fentania.openvpn.core.ICSOpenVPNApplication;
import com.fg.vpn.RxBus;
import com.fg.vpn.ServerManager;
import com.fg.vpn.VpnManager;

/**
 * The app's own Application class, started the way Android starts it in the app's process: with
 * fresh singletons, the manifest's content providers installed first, and the process named after
 * the package (VpnManager reads that name; under Robolectric /proc names the JVM instead), and
 * with the outside world's servers (the stand-in server) reachable.
 */
public class HostApplication extends ICSOpenVPNApplication {
    @Override
    public void onCreate() {
        try {
            StubServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        VpnManager.INSTANCE = new VpnManager();
        ServerManager.instance = ServerManager.INSTANCE = new ServerManager();
        RxBus.instance = new RxBus();
        VpnManager.processName = getPackageName();
        Host.installProviders(this);
        Host.bindServices(this);
        super.onCreate();
    }
}
