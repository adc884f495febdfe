/*
 * Runs one OpenVPN profile on behalf of a VpnView and turns VpnStatus callbacks into view states.
 * setup stores the context, loads the first saved profile into selectedProfile and creates the
 * service connection. attachView then reads the selected server, restores its port and binds the
 * service, while connect and disconnect drive the session. startVpn writes server and port into
 * the profile and launches it, after the system VPN permission when one is needed. updateState
 * keeps statusLevel and connectState, restarts on a port from takeValidPort when a not-connected
 * state comes while connectInProgress is false, saves server and port once connected, and posts
 * each result to the main thread.
 */
package com.fg.vpn;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.belrarix.app.R;
import com.fentania.openvpn.VpnProfile;
import com.fentania.openvpn.core.Connection;
import com.fentania.openvpn.core.ConnectionStatus;
import com.fentania.openvpn.core.LogItem;
import com.fentania.openvpn.core.OpenVPNService;
import com.fentania.openvpn.core.VpnServiceBinder;
import com.fentania.openvpn.core.VpnStatus;

import java.io.IOException;
import java.util.Collection;

public class VpnController implements VpnConnector, VpnStatus.LogListener, VpnStatus.ByteCountListener, VpnStatus.StateListener {
    public VpnView callback;
    public Context context;
    /**
     * Set once, in units of 100 ms, on the first byte-count update that has a callback.
     */
    public long lastTrafficTime;
    public VpnServer currentServer;
    public String serverPort;
    public VpnServiceBinder vpnService;
    public VpnProfile selectedProfile;
    /**
     * True only after a successful bindService call and until stop unbinds.
     */
    public boolean serviceBound;
    /**
     * Set at the end of connect and cleared in updateState the first time connectState is back at
     * 0.
     */
    public boolean startPending;
    /**
     * While false, a not-connected state in updateState restarts the profile; connect, disconnect,
     * a server reply and a completed connection set it true.
     */
    public boolean connectInProgress;
    public boolean userDisconnecting;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public ServiceConnection serviceConnection;
    /**
     * statusLevel is what getStatus reports; connectState goes out with each StateUpdateTask,
     * taking 1 after a connected state, 2 after an automatic restart, 5 while starting and 0
     * otherwise.
     */
    public int statusLevel = 0;
    public int connectState = 0;
    /**
     * Protocol used for the port prefs and takeValidPort; after a connection it is re-read from
     * the profile's first connection.
     */
    public boolean useUdp;
    /**
     * Set by the first su command that exits with 0 and never cleared in this class.
     */
    public boolean suRootGranted = false;

    /**
     * Adding to the shared VpnStatus.stateListeners list happens under the VpnStatus class lock.
     */
    public VpnController() {
        // Log and state listeners are registered here; byte counts are registered later, only once
        // a session is active.
        VpnStatus.addLogListener(this);
        synchronized (VpnStatus.class) {
            VpnStatus.stateListeners.add(this);
        }
    }

    public final void runSuCommand(String command) {
        try {
            // Blocks the calling thread until the su process exits; a non-zero exit leaves
            // suRootGranted as it was, and a start failure or interrupted wait is only logged.
            if (new ProcessBuilder("su", "-c", command).start().waitFor() == 0) {
                this.suRootGranted = true;
            }
        } catch (InterruptedException | IOException e) {
            VpnStatus.logException(VpnStatus.LogLevel.ERROR, "SU command", e);
        }
    }

    /**
     * Puts a port into serverPort. A saved "true_<port>" or "false_<port>" is reused only when
     * the saved server id matches and its protocol flag equals useUdp. Otherwise the default from
     * takeValidPort("", ...) is used. Example: "true_443" with useUdp set gives "443".
     */
    public final void restoreServerSelection() {
        VpnServer vpnServer = this.currentServer;
        if (vpnServer != null) {
            String defaultPort = vpnServer.takeValidPort("", this.useUdp ? VpnServer.T_UDP : VpnServer.T_TCP);
            // A saved id other than this server's discards the saved port.
            if (AppPrefs.get("app.server.id", 0).intValue() != this.currentServer.id) {
                this.serverPort = defaultPort;
                return;
            }
            String savedPort = AppPrefs.get("app.server.port", defaultPort);
            // A saved value equal to the default is used before any split on the underscore.
            if (savedPort.equals(defaultPort)) {
                this.serverPort = defaultPort;
                return;
            }
            String[] parts = savedPort.split("_");
            if (parts.length == 1) {
                this.serverPort = defaultPort;
            } else if (parts[0].equals("true")) {
                if (this.useUdp) {
                    this.serverPort = parts[1];
                } else {
                    this.serverPort = defaultPort;
                }
            } else if (!this.useUdp) {
                this.serverPort = parts[1];
            } else {
                this.serverPort = defaultPort;
            }
        }
    }

    public final ProfileManager getProfileManager() {
        return ProfileManager.getInstance(this.context);
    }

    /**
     * Takes the first profile in the collection's iteration order and keeps it in selectedProfile;
     * with no profiles it returns null and leaves selectedProfile unchanged.
     */
    public final VpnProfile loadProfile() {
        Collection<VpnProfile> profiles = getProfileManager().getProfiles();
        if (profiles.isEmpty()) {
            return null;
        }
        VpnProfile vpnProfile = (VpnProfile) profiles.toArray()[0];
        this.selectedProfile = vpnProfile;
        return vpnProfile;
    }

    public final void startVpn(VpnProfile vpnProfile) {
        vpnProfile.mVersion = 1;
        try {
            VpnServer vpnServer = this.currentServer;
            // With a current server, the profile keeps only its first connection, which gets the
            // server's ip, serverPort and useUdp before the profile is stored.
            if (vpnServer != null) {
                Connection[] connections = vpnProfile.mConnections;
                Connection connection = connections[0];
                if (connections.length > 1) {
                    vpnProfile.mConnections = new Connection[]{connection};
                }
                connection.mServerName = vpnServer.ip;
                connection.mServerPort = this.serverPort;
                connection.mUseUdp = this.useUdp;
            }
            getProfileManager().addProfile(this.context, vpnProfile);
        } catch (Exception e) {
            // A failure above is only printed; the launch steps below still run.
            e.printStackTrace();
        }
        // The check runs on selectedProfile, which both callers in this class pass in; any result
        // other than no_error_found ends the start without a message.
        if (this.selectedProfile.checkProfile(this.context) != R.string.no_error_found) {
            return;
        }
        Intent intent = VpnService.prepare(this.context);
        SharedPreferences preferences = VpnLaunchUtils.getPreferences(this.context);
        boolean useCm9Fix = preferences.getBoolean("useCM9Fix", false);
        // If the insmod step exits with 0, suRootGranted is already true and the chown step below
        // is skipped.
        if (preferences.getBoolean("loadTunModule", false)) {
            runSuCommand("insmod /system/lib/modules/tun.ko");
        }
        if (useCm9Fix && !this.suRootGranted) {
            runSuCommand("chown system /dev/tun");
        }
        // VpnService.prepare returns an Intent only when the user must still grant VPN permission;
        // context must then be an Activity, and the answer comes back through onActivityResult
        // with request code 70.
        if (intent != null) {
            VpnStatus.updateStateString("USER_VPN_PERMISSION", "", R.string.state_user_vpn_permission, ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT);
            try {
                ((Activity) this.context).startActivityForResult(intent, 70);
                return;
            } catch (ActivityNotFoundException e) {
                VpnStatus.logError(R.string.no_vpn_support_image);
                return;
            }
        }
        // Permission is already granted, so the launch path of onActivityResult runs directly.
        onActivityResult(70, Activity.RESULT_OK, null);
    }

    /**
     * Needs the connection created in setup. serviceBound records the result so stop unbinds only
     * a bound service.
     */
    public final void bindVpnService() {
        try {
            if (this.serviceConnection == null) {
                return;
            }
            Intent intent = new Intent(this.context, OpenVPNService.class);
            intent.setAction("com.fentania.openvpn.START_SERVICE");
            // BIND_AUTO_CREATE starts the service for this binding if it is not running; a thrown
            // error leaves serviceBound at its previous value.
            this.serviceBound = this.context.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void attachView(VpnView callback) {
        this.callback = callback;
        // context becomes the view's activity, which the permission request in startVpn casts to
        // Activity.
        this.context = callback.getActivity();
        // An already active session is shown at once as state 1; the byte-count listener is
        // removed before being added, as in the connected branch of updateState.
        if (VpnStatus.isVpnActive()) {
            this.statusLevel = 1;
            this.connectState = 1;
            this.callback.onVpnStateChanged(1);
            VpnStatus.removeByteCountListener(this);
            VpnStatus.addByteCountListener(this);
        }
        this.currentServer = ServerManager.instance.getSelectedServer();
        // restoreServerSelection needs currentServer, so the server is read first.
        restoreServerSelection();
        bindVpnService();
    }

    @Override
    public void setup(Context context) {
        this.context = context;
        getProfileManager();
        loadProfile();
        // The connection is created once and kept across stop, so a later attachView can bind
        // again.
        if (this.serviceConnection == null) {
            this.serviceConnection = new VpnServiceConnection(this);
        }
    }

    @Override
    public void updateState(String state, String message, int resId, ConnectionStatus connectionStatus) {
        // 0 while a connection attempt is still in progress
        int finished = 1;
        if (connectionStatus == ConnectionStatus.LEVEL_NOTCONNECTED) {
            // statusLevel keeps the state being left, for example 1 after a connected session,
            // while connectState drops to 0.
            this.statusLevel = this.connectState;
            this.connectState = 0;
            // connect, disconnect and a server reply set connectInProgress, so a missing profile,
            // a user disconnect or a drop after the server replied does not restart.
            if (!this.connectInProgress && this.currentServer != null) {
                if (this.useUdp) {
                    this.serverPort = this.currentServer.takeValidPort(this.serverPort, VpnServer.T_UDP);
                } else {
                    this.serverPort = this.currentServer.takeValidPort(this.serverPort, VpnServer.T_TCP);
                }
                // An empty port ends the retries and calls clearInvalidMarks for the current
                // protocol; otherwise the service is stopped and the profile started again with
                // connectState 2.
                if (TextUtils.isEmpty(this.serverPort)) {
                    this.currentServer.clearInvalidMarks(this.useUdp ? VpnServer.T_UDP : VpnServer.T_TCP);
                } else {
                    VpnServiceBinder service = this.vpnService;
                    if (service != null) {
                        try {
                            service.stopVpn(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    startVpn(this.selectedProfile);
                    this.connectState = 2;
                    finished = 0;
                }
            }
        } else if (connectionStatus == ConnectionStatus.LEVEL_CONNECTED) {
            VpnManager.INSTANCE.onConnected();
            // elapsedRealtime is used, so the stored start time does not move with wall-clock
            // changes.
            AppPrefs.put("app.vpn.start.time", SystemClock.elapsedRealtime());
            this.statusLevel = 0;
            this.connectState = 1;
            VpnStatus.removeByteCountListener(this);
            VpnStatus.addByteCountListener(this);
            this.connectInProgress = true;
            AppPrefs.put("app.server.id", this.currentServer.id);
            // Stored as, for example, true_443, the form restoreServerSelection splits and reads
            // back.
            AppPrefs.put("app.server.port", (this.useUdp ? "true_" : "false_") + this.serverPort);
            this.useUdp = loadProfile().mConnections[0].mUseUdp;
        } else if (connectionStatus == ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET) {
            // Only "RESOLVE" stops the service.
            if (state.equals("RESOLVE")) {
                VpnServiceBinder service = this.vpnService;
                if (service != null) {
                    try {
                        service.stopVpn(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Clearing the flag lets the next not-connected state restart the profile.
            this.connectInProgress = false;
            finished = 0;
        } else if (connectionStatus == ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED) {
            this.connectInProgress = true;
            finished = 0;
        } else if (connectionStatus == ConnectionStatus.LEVEL_START) {
            // A start while connected settles both values at 0 and counts as finished; from any
            // other state, 0 included, both become 5 and the update is unfinished.
            if (this.connectState == 1) {
                this.connectState = 0;
                this.statusLevel = 0;
            } else {
                this.connectState = 5;
                this.statusLevel = 5;
                finished = 0;
            }
        } else {
            finished = 0;
        }
        // Runs once per connect call, the first time connectState is back at 0 after it.
        if (this.startPending && this.connectState == 0) {
            this.startPending = false;
            VpnManager.INSTANCE.onDisconnected();
        }
        // Each state change reaches the view only through this post to the main looper, carrying
        // finished as a boolean and the current connectState.
        this.mainHandler.post(new StateUpdateTask(this, finished != 0, this.connectState));
    }

    @Override
    public void setConnectedVpn(String uuid) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Saving is skipped when the profile is ProfileManager.tempProfile.
        if (requestCode == 70) {
            // On success the profile is stamped with the current time and launched; result codes
            // other than OK and CANCELED do nothing.
            if (resultCode == Activity.RESULT_OK) {
                VpnProfile vpnProfile = this.selectedProfile;
                vpnProfile.mLastUsed = System.currentTimeMillis();
                if (vpnProfile != ProfileManager.tempProfile) {
                    ProfileManager.saveProfile(this.context, vpnProfile, false, false);
                }
                VpnLaunchUtils.launch(this.selectedProfile, this.context);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                VpnStatus.updateStateString("USER_VPN_PERMISSION_CANCELLED", "", R.string.state_user_vpn_permission_cancelled, ConnectionStatus.LEVEL_NOTCONNECTED);
            }
        }
    }

    /**
     * State 5 is set before the profile loads, so a missing profile is reported through updateState
     * as not connected. The server and port are re-read only when the current server changed or no
     * port is chosen.
     */
    @Override
    public void connect() {
        try {
            this.statusLevel = 5;
            this.connectState = 5;
            this.connectInProgress = true;
            this.userDisconnecting = false;
            Log.w("rapid_vpn", "Open VPN");
            VpnProfile profile = loadProfile();
            if (profile == null) {
                this.currentServer = null;
                updateState("VPN Profile is Not Exist!", "", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
                return;
            }
            // The connecting view state and notification go out before the server is re-read and
            // the profile started.
            this.mainHandler.post(new ConnectingTask(this));
            NotificationHelper.notifyConnecting(AppPrefs.context);
            VpnServer server = ServerManager.instance.getSelectedServer();
            if (this.currentServer == null || server.id != this.currentServer.id || TextUtils.isEmpty(this.serverPort)) {
                this.currentServer = server;
                restoreServerSelection();
            }
            startVpn(profile);
            bindVpnService();
            this.startPending = true;
        } catch (Exception e) {
            // An exception is only printed, leaving statusLevel and connectState at 5.
            e.printStackTrace();
        }
    }

    @Override
    public void disconnect() {
        // Setting the flag first keeps the not-connected states produced here from restarting the
        // profile in updateState.
        this.connectInProgress = true;
        // The service is stopped only when VpnStatus shows an active session for selectedProfile.
        // Otherwise the states are driven locally through updateState.
        if ((VpnStatus.lastLevel != ConnectionStatus.LEVEL_AUTH_FAILED && VpnStatus.lastLevel != ConnectionStatus.LEVEL_NOTCONNECTED) && this.selectedProfile.getUUIDString().equals(VpnStatus.lastConnectedVpn)) {
            VpnStatus.removeByteCountListener(this);
            NotificationHelper.notifyDisconnected(this.context);
            try {
                VpnStatus.updateStateString("DISCONNECTED", "open vpn disconnected!");
                SharedPreferences.Editor editor = VpnLaunchUtils.getPreferences(this.context).edit();
                editor.putString("lastConnectedProfile", null);
                editor.apply();
                VpnServiceBinder service = this.vpnService;
                // Without a bound service nothing is stopped on this path and only a warning is
                // logged.
                if (service != null) {
                    service.stopVpn(false);
                    return;
                } else {
                    Log.w("lab_vpn", "mService is null");
                    return;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                return;
            }
        }
        this.userDisconnecting = true;
        // With connectState 1 the start state sets both values to 0 and the not-connected call
        // keeps statusLevel at 0; from 0 it briefly becomes 5 first, and without a service only
        // this first call runs.
        updateState("DISCONNECTED", "not activied", 0, ConnectionStatus.LEVEL_START);
        try {
            if (this.vpnService != null) {
                updateState("DISCONNECTED", "not activied", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
                this.vpnService.stopVpn(false);
                return;
            }
            Log.w("lab_vpn", "mService is null 22");
        } catch (Exception e) {
        }
    }

    @Override
    public void stop() {
        this.callback = null;
        // Unbinds only after a successful bind, using the context last set by setup or attachView.
        if (this.serviceBound) {
            this.context.unbindService(this.serviceConnection);
            this.serviceBound = false;
        }
        this.vpnService = null;
    }

    @Override
    public boolean isConnected() {
        // Reads VpnStatus's global state rather than this controller's fields, so it can differ
        // from getStatus.
        return VpnStatus.isVpnActive();
    }

    @Override
    public int getStatus() {
        return this.statusLevel;
    }

    @Override
    public void updateByteCount(long in, long out, long diffIn, long diffOut) {
        // With no active session only the disconnected notification is shown and the view gets no
        // update.
        if (!VpnStatus.isVpnActive()) {
            NotificationHelper.notifyDisconnected(AppPrefs.context);
            return;
        }
        // Totals are shown as given, while both rates use half of each diff, so a diffIn of 2048
        // is formatted from 1024.
        NotificationHelper.notifyServerConnected(this.context, String.format(this.context.getString(R.string.statusline_bytecount), OpenVPNService.humanReadableByteCount(in, false, this.context.getResources()), OpenVPNService.humanReadableByteCount(diffIn / 2, true, this.context.getResources()), OpenVPNService.humanReadableByteCount(out, false, this.context.getResources()), OpenVPNService.humanReadableByteCount(diffOut / 2, true, this.context.getResources())));
        if (this.callback != null) {
            if (this.lastTrafficTime == 0) {
                this.lastTrafficTime = System.currentTimeMillis() / 100;
            }
            long now = System.currentTimeMillis() / 100;
            Resources resources = this.callback.getActivity().getResources();
            String rateFormat = this.context.getString(R.string.fmt_rate);
            // Rate strings are built on the calling thread and captured as finals for the posted
            // runnable.
            final String inRate = String.format(rateFormat, OpenVPNService.humanReadableByteCount(diffIn / 2, true, resources));
            final String outRate = String.format(rateFormat, OpenVPNService.humanReadableByteCount(diffOut / 2, true, resources));
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // callback is read again on the main thread because stop may have cleared it
                    // after the post.
                    VpnView viewCallback = VpnController.this.callback;
                    if (viewCallback != null) {
                        viewCallback.onSpeedUpdate(inRate, outRate);
                    }
                }
            });
        }
    }

    @Override
    public void newLog(LogItem logItem) {
        logItem.getString(null);
    }
}
