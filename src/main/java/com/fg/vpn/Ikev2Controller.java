/*
 * Drives an IKEv2 VPN through a bound VpnStateService and reflects its state to an attached
 * VpnView through tasks posted on the main looper. The constructor binds the service, and
 * attachView or setup supply the context, the selected server and the profile. connect() resolves
 * a port, builds a Bundle from the profile, and then either asks for system VPN consent or goes
 * straight to onActivityResult, which hands the Bundle to the service. When a connection fails,
 * stateChanged asks the server for another IKE port and reconnects until none is left. Once
 * connected, the controller becomes the only TrafficMonitor listener and turns byte counts into
 * notification text and speed strings.
 */
package com.fg.vpn;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.net.TrafficStats;
import android.net.VpnService;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.belrarix.app.R;
import com.fentania.openvpn.core.OpenVPNService;
import com.fentania.openvpn.core.VpnStatus;

import org.ikev2.android.data.VpnProfile;
import org.ikev2.android.data.VpnType;
import org.ikev2.android.logic.TrustedCertificateManager;
import org.ikev2.android.logic.VpnStateService;
import org.ikev2.android.logic.VpnStateService.ErrorState;
import org.ikev2.android.logic.VpnStateService.State;

public class Ikev2Controller implements
        VpnConnector,
        VpnStateService.VpnStateListener,
        VpnStatus.ByteCountListener {

    /**
     * Returned by getStatus. It holds the value activeFlag had before the latest CONNECTED or
     * DISABLED transition, or 1 when attachView finds a VPN already active.
     */
    public int lastActiveFlag = 0;
    /**
     * Set to 1 on CONNECTED and to 0 on a DISABLED that is not part of a retry.
     */
    public int activeFlag;
    /**
     * True while the system consent dialog is expected to answer. It makes startConnection only
     * replace pendingConnectArgs, and it makes a refused result post PermissionDeniedTask.
     */
    public boolean awaitingPermission;
    /**
     * Built by startConnection and passed to vpnService.connect once consent is granted.
     */
    public Bundle pendingConnectArgs;

    public VpnView uiHost;
    public Context context;
    public VpnServer currentServer;
    /**
     * Set by stateChanged: 0 idle, 1 connected, 2 connecting, 3 disconnecting. It is also passed
     * to StateUpdateTask and onVpnStateChanged.
     */
    public int connectionState = 0;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Parsed with Integer.parseInt in startConnection; an empty value means takeValidPort had no
     * port left.
     */
    public String port;
    /**
     * True while a failed port is being swapped for another one, so the DISABLED state caused by
     * that swap is not reported as a disconnect.
     */
    public boolean retrying;

    public Ikev2Controller(Context context) {
        // The passed context is used only for binding; the context field is filled later by
        // attachView or setup.
        new CertificateLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        if(vpnService == null) {
            Intent svcIntent = new Intent(context, VpnStateService.class);
            context.bindService(svcIntent, serviceConnection,  Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Loads the trusted certificate store on a thread-pool thread, away from the main thread.
     */
    public class CertificateLoadTask extends AsyncTask<Void, Void, Object> {
        @Override
        public Object doInBackground(Void... voids) {
            return TrustedCertificateManager.getInstance().load();
        }
    }

    /**
     * Does nothing until a VpnProfile has been set through setup.
     */
    public final void startConnection() {
        if (profile != null) {
            Bundle args = new Bundle();
            // Needs currentServer to be non-null; the profile takes the server's country name as
            // its display name.
            profile.setName(currentServer.countryName);

            args.putString("_uuid", profile.getUUID().toString());
            args.putString("username", profile.getUsername());
            args.putString("password", profile.getPassword());
            args.putBoolean("REQUIRES_PASSWORD", profile.getVpnType().has(VpnType.VpnTypeFeature.USER_PASS));

            args.putString("PROFILE_NAME", profile.getName());

            // A null or non-numeric port throws, is printed, and the profile keeps whatever port
            // it had before.
            try {
                profile.setGateway(currentServer.ip);
                profile.setPort(Integer.parseInt(port));
            }catch(Exception ex){
                ex.printStackTrace();
            }

            // If a consent dialog is already open, only the arguments are swapped, so the pending
            // result connects with the latest ones.
            if (awaitingPermission) {
                this.pendingConnectArgs = args;
            } else {
                Intent intent;
                try {
                    // prepare returns an Intent when the user must still grant consent and null
                    // when consent already exists; both caught exceptions end the attempt with a
                    // toast.
                    intent = VpnService.prepare(context);
                } catch (IllegalStateException e) {
                    Toast.makeText(context,R.string.vpn_not_supported_android,Toast.LENGTH_LONG).show();
                    return;
                } catch (NullPointerException e) {
                    Toast.makeText(context,R.string.no_vpn_support_image,Toast.LENGTH_LONG).show();
                    return;
                }

                // Stored before the dialog opens, so that a RESULT_OK in onActivityResult finds
                // them.
                this.pendingConnectArgs = args;
                if (intent != null) {
                    try {
                        awaitingPermission = true;
                        // Request code 0 matches the only code that onActivityResult handles.
                        getActivity().startActivityForResult(intent, 0);
                    } catch (ActivityNotFoundException ex) {
                        awaitingPermission = false;
                        Toast.makeText(context,R.string.no_vpn_support_image,Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Consent is already granted, so a successful result is simulated and the
                    // connection starts at once.
                    onActivityResult(0, Activity.RESULT_OK, null);
                }
            }
        }
    }

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        /** Defines callbacks for service binding, passed to bindService() */
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast assumes the binder comes from VpnStateService's in-process LocalBinder.
            VpnStateService.LocalBinder binder = (VpnStateService.LocalBinder) service;
            vpnService = binder.getService();
            vpnService.registerListener(Ikev2Controller.this);

            if(uiHost != null) {
                Intent intent = getActivity().getIntent();
                // An activity started with the DISCONNECT action tears the tunnel down the same
                // way disconnect() does.
                if (intent != null && "org.ikev2.android.action.DISCONNECT".equals(intent.getAction())) {
                    if (vpnService != null)
                        vpnService.disconnect();
                    TrafficMonitor.instance.reset(Ikev2Controller.this);
                    NotificationHelper.notifyDisconnected(context);
                }

                // Pushes the service's current state to the view as soon as binding completes.
                stateChanged();
            }
        }

        public void onServiceDisconnected(ComponentName className) {
            // Null makes the guarded calls elsewhere skip the service until it is bound again.
            vpnService = null;
        }
    };

    public final Activity getActivity(){
        if(uiHost != null){
            return uiHost.getActivity();
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Example: the user accepts, so RESULT_OK with stored args connects. A refusal, or
        // RESULT_OK with no args, posts PermissionDeniedTask, but only while awaitingPermission is
        // true.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK && pendingConnectArgs != null) {
                awaitingPermission = false;
                if(vpnService != null)
                    vpnService.connect(pendingConnectArgs, true);
            } else if (awaitingPermission) {
                awaitingPermission = false;
                mainHandler.post(new PermissionDeniedTask(this));
            }
        }
    }

    @Override
    public int getStatus(){
        return lastActiveFlag;
    }

    // Implementation of VpnConnector
    @Override
    public void disconnect() {

        // The traffic counters and the notification are reset even when no service is bound.
        if(vpnService != null)
            vpnService.disconnect();

        TrafficMonitor.instance.reset(this);
        NotificationHelper.notifyDisconnected(context);
    }

    @Override
    public boolean isConnected() {
        // Counts as connected only when the service is bound, reports no error and is in the
        // CONNECTED state.
        if(vpnService == null){
            return false;
        }
        if(vpnService.getErrorState() != ErrorState.NO_ERROR){
            return false;
        }
        return vpnService.getState() == State.CONNECTED;
    }

    @Override
    public void stop() {
        // Posted UI tasks re-read uiHost, so updates stop reaching the view once this is null.
        this.uiHost = null;
    }

    @Override
    public void attachView(VpnView uiHost) {
        this.uiHost = uiHost;

        this.context = uiHost.getActivity();
        currentServer = ServerManager.instance.getSelectedServer();

        // A VPN that is already active is shown as connected at once, before any service callback
        // arrives.
        if(VpnStatus.isVpnActive()){
           lastActiveFlag = 1;
           connectionState = 1;
           this.uiHost.onVpnStateChanged(connectionState);
        }
        resolveServerPort();
    }

    @Override
    public void connect() {
        Log.w("rapid_vpn","IKE VPN");
        NotificationHelper.notifyConnecting(AppPrefs.context);

        TrafficMonitor trafficMonitor = TrafficMonitor.instance;
        // Baseline totals that TrafficMonitor measures this session against.
        trafficMonitor.startRxBytes = TrafficStats.getTotalRxBytes();
        trafficMonitor.startTxBytes = TrafficStats.getTotalTxBytes();

        final VpnServer server = ServerManager.instance.getSelectedServer();
        mainHandler.post(new ConnectingTask(this));

        // The port is re-resolved only when another server was selected or no port is set;
        // otherwise the current port, possibly one set by a retry, is kept.
        if (server.id != this.currentServer.id || TextUtils.isEmpty(this.port)) {
            this.currentServer = server;
            resolveServerPort();
        }

        startConnection();
    }

    // Implementation of VpnStateService.VpnStateListener

    @Override
    public void stateChanged() {
        // Maps the service state to connectionState and to the proceed flag, which StateUpdateTask
        // receives on the main looper.
        State state = vpnService.getState();
        boolean proceed;
        if (state == State.CONNECTED) {
            AppPrefs.put("app.vpn.start.time", SystemClock.elapsedRealtime());

            // Takes activeFlag's value from before this connection.
            lastActiveFlag = activeFlag;

            connectionState = 1;
            activeFlag = 1;
            TrafficMonitor.instance.reset(this);
            // Becomes the only traffic listener, so updateByteCount() receives every update.
            TrafficMonitor.instance.listeners.clear();
            TrafficMonitor.instance.listeners.add(this);
            retrying = false;

            // Saves the server and port that worked, so resolveServerPort picks them again next
            // time.
            AppPrefs.put("app.ikev.server.id", currentServer.id);
            AppPrefs.put("app.ikev.port", port);
            proceed = true;

            VpnManager.INSTANCE.onConnected();
        } else if (state == State.DISCONNECTING) {
            ErrorState errorState = vpnService.getErrorState();

            connectionState = 3;
            // A disconnect without an error was requested, so there is no retry and the view gets
            // no update to act on.
            if (errorState == ErrorState.NO_ERROR) {
                proceed = false;
                retrying = false;
            } else {
                if(currentServer != null) {
                    // takeValidPort receives the failed port. A non-empty result reconnects on
                    // that port, marked UNREACHABLE2. An empty result stops with UNREACHABLE and
                    // clears the server's IKE invalid marks.
                    port = currentServer.takeValidPort(port, VpnServer.T_IKE);
                    if (!TextUtils.isEmpty(port)) {
                        proceed = false;
                        retrying = true;
                        vpnService.disconnect(ErrorState.UNREACHABLE2);
                        startConnection();
                    } else {
                        proceed = false;
                        vpnService.disconnect(ErrorState.UNREACHABLE);
                        retrying = false;
                        currentServer.clearInvalidMarks(VpnServer.T_IKE);
                    }
                }else{
                    // With no server there is nothing to retry, so the view is told the connection
                    // is idle.
                    proceed = true;
                    connectionState = 0;
                    retrying = false;
                }
            }
        } else if (state == State.CONNECTING) {
            connectionState = 2;
            proceed = true;
        } else if (state == State.DISABLED) {
            // While retrying, this DISABLED comes from the port swap itself and is kept from the
            // view.
            proceed = !retrying;
            if (!retrying) {
                lastActiveFlag = activeFlag;
                connectionState = 0;
                activeFlag = 0;
                VpnManager.INSTANCE.onDisconnected();
            }
        } else {
            // Any other state posts with proceed false and leaves connectionState unchanged.
            proceed = false;
        }
        mainHandler.post(new StateUpdateTask(this, proceed,connectionState));
    }

    /**
     * Defaults to the first port from takeValidPort(""). The saved port is used only when the saved
     * server id matches the current server; an empty saved port falls back to the default.
     */
    public void resolveServerPort() {
        // With a null server the port keeps its current value.
        if(this.currentServer != null) {
            String defaultPort = this.currentServer.takeValidPort("", VpnServer.T_IKE);
            // Example: saved id 7 and current id 7 use the saved port. A current id of 9 uses the
            // first IKE port that takeValidPort gives for the empty string.
            if (AppPrefs.get("app.ikev.server.id", 0) != this.currentServer.id)
                this.port = defaultPort;
            else {
                this.port = AppPrefs.get("app.ikev.port", defaultPort);
                if (TextUtils.isEmpty(this.port))
                    this.port = defaultPort;
            }
        }
    }

    @Override
    public void setup(Context context) {
        this.context = context;
        // Without this profile, startConnection does nothing.
        profile = AppUtils.profile;
        // After reattaching to a tunnel that is already up, the controller becomes the only
        // traffic listener again, as it does on CONNECTED.
        if (isConnected()) {
            TrafficMonitor.instance.reset(this);
            TrafficMonitor trafficMonitor = TrafficMonitor.instance;
            trafficMonitor.listeners.clear();
            trafficMonitor.listeners.add(this);
        }
    }

    /**
     * Null until onServiceConnected, and again after onServiceDisconnected.
     */
    public VpnStateService vpnService;
    public VpnProfile profile;

    @Override
    public void updateByteCount(long totalIn, long totalOut, long rateIn, long rateOut) {
        // If the tunnel has gone, the notification switches to disconnected and no speeds are
        // sent.
        if(!isConnected()){
            NotificationHelper.notifyDisconnected(AppPrefs.context);
            return;
        }

        final String notificationText;
            // The notification shows the totals and half of each rate, formatted with the rate
            // flag set to true.
            notificationText = String.format(context.getString(R.string.fmt_byte_transferred), OpenVPNService.humanReadableByteCount(totalIn, false, context.getResources()), OpenVPNService.humanReadableByteCount(rateIn / 2, true, context.getResources()), OpenVPNService.humanReadableByteCount(totalOut, false, context.getResources()), OpenVPNService.humanReadableByteCount(rateOut / 2, true, context.getResources()));

         NotificationHelper.notifyServerConnected(context,notificationText);

        if (uiHost != null) {

            Resources res = context.getResources();
            final String inRate, outRate;
                String rateFormat = context.getString(R.string.fmt_byte_transferred_title);
                // The view's speed strings use the full rate values.
                inRate = String.format(rateFormat, OpenVPNService.humanReadableByteCount(rateIn, true, res));
                outRate = String.format(rateFormat, OpenVPNService.humanReadableByteCount(rateOut, true, res));

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // uiHost is read again on the main thread because stop() may have cleared it
                    // after this task was posted.
                    VpnView host = uiHost;
                    if (host != null) {
                        host.onSpeedUpdate(inRate, outRate);
                    }
                }
            });
        }
    }



}
