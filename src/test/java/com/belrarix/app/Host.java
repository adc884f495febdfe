package com.belrarix.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import com.fentania.openvpn.core.ConnectionStatus;
import com.fentania.openvpn.core.ICSOpenVPNApplication;
import com.fentania.openvpn.core.OpenVPNService;
import com.fentania.openvpn.core.VpnStatus;
import com.fg.vpn.AppUtils;
import com.fg.vpn.ByteCountDispatcher;
import com.fg.vpn.ProfileManager;
import com.fg.vpn.RxBus;
import com.fg.vpn.ServerManager;
import com.fg.vpn.TrafficMonitor;
import com.fg.vpn.VpnManager;

import org.ikev2.android.logic.VpnStateService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVpnService;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The parts of Android's hosting that Robolectric leaves out and the app relies on: content
 * providers, bound services and started services.
 */
public final class Host {

    public static final Map<String, Service> services = new HashMap<>();

    /**
     * Robolectric runs every test's app in one JVM; a new process of the app would start with no
     * state of an earlier one. Ends the earlier app's services and timers and clears the static
     * state of the app and its libraries.
     */
    public static void freshProcess(Application app) {
        for (Service service : services.values()) {
            service.onDestroy();
        }
        services.clear();
        if (VpnManager.INSTANCE != null) {
            VpnManager.INSTANCE.scheduler.shutdownNow();
        }
        try {
            for (String name : new String[]{"stateListeners", "logBuffer", "byteCountListeners", "logListeners"}) {
                Field field = VpnStatus.class.getDeclaredField(name);
                field.setAccessible(true);
                ((Collection<?>) field.get(null)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        VpnStatus.lastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;
        VpnStatus.lastConnectedVpn = null;
        TrafficMonitor.instance = new TrafficMonitor();
        ByteCountDispatcher.instance = new ByteCountDispatcher();
        VpnManager.INSTANCE = new VpnManager();
        VpnManager.processName = app.getPackageName();
        ServerManager.instance = new ServerManager();
        RxBus.instance = new RxBus();
        ProfileManager.instance = null;
        ProfileManager.tempProfile = null;
        AppUtils.profile = null;
        AppUtils.hostIndex = 0;
        ICSOpenVPNApplication.inBackground = false;
    }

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

    public static Service service(Class<? extends Service> type) {
        Service service = services.get(type.getName());
        if (service == null) {
            service = Robolectric.buildService(type).create().get();
            services.put(type.getName(), service);
        }
        return service;
    }

    /** Lets the VPN services be bound: each one's binding intent gets its running service's binder. */
    public static void bindServices(Application app) {
        Intent open = new Intent(app, OpenVPNService.class).setAction("com.fentania.openvpn.START_SERVICE");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(open, open.getComponent(), service(OpenVPNService.class).onBind(open));
        Intent ike = new Intent(app, VpnStateService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(ike, ike.getComponent(), service(VpnStateService.class).onBind(ike));
    }

    /** Runs the services the app started since the last call, as Android would. */
    @SuppressWarnings("unchecked")
    public static void runServices() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            service(type).onStartCommand(intent, 0, 1);
        }
    }

    /** The user accepts Android's VPN permission dialog, which the backend opened for a result. */
    public static Intent acceptVpnPermission(Activity screen) throws Exception {
        waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult consent = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(consent.intent, Activity.RESULT_OK, null);
        // Android keeps the consent: the next prepare asks no more.
        ShadowVpnService.setPrepareResult(null);
        return consent.intent;
    }

    /** Runs the app, as run does, until the condition holds, and fails after 20 s without it. */
    public static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            run(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Lets the main thread run for the given time while started services are run. */
    public static void run(Duration duration) throws Exception {
        long end = System.currentTimeMillis() + duration.toMillis();
        do {
            runServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        runServices();
    }
}
