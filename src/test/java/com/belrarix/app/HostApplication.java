package com.belrarix.app;

import com.belrarix.stubs.StubServer;
import com.fentania.openvpn.core.ICSOpenVPNApplication;

/**
 * The app's own Application class, started the way Android starts it in a new process of the
 * app: with fresh static state, the manifest's content providers installed first, and the process
 * named after the package (VpnManager reads that name; under Robolectric /proc names the JVM
 * instead), and with the outside world's servers (the stand-in server) reachable.
 */
public class HostApplication extends ICSOpenVPNApplication {
    @Override
    public void onCreate() {
        try {
            StubServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Host.freshProcess(this);
        Host.installProviders(this);
        Host.bindServices(this);
        super.onCreate();
    }
}
