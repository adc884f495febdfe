package org.ikev2.android.logic;

import android.content.Intent;
import android.net.VpnService;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.belrarix.stubs.TcpTunnel;

import org.ikev2.android.data.VpnProfile;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for strongSwan's VpnStateService, which tells bound clients the state of the IKEv2
 * tunnel, and for its VpnService, which runs that tunnel for the apps of the app's per-app set.
 * connect() opens a plain TCP connection (TcpTunnel) to the gateway and port of the profile named
 * by the "_uuid" entry: CONNECTING, then CONNECTED; a failed or lost connection gives
 * DISCONNECTING with ErrorState.UNREACHABLE; disconnect() gives DISABLED. Listeners are told on
 * the main thread and read the state then, so changes that come before they run are told once.
 */
public class VpnStateService extends VpnService {

    public enum State {
        DISABLED,
        CONNECTING,
        CONNECTED,
        DISCONNECTING
    }

    public enum ErrorState {
        NO_ERROR,
        UNREACHABLE,
        /** Given by the app to disconnect(ErrorState) when it retries on another port. */
        UNREACHABLE2
    }

    public interface VpnStateListener {
        void stateChanged();
    }

    public class LocalBinder extends Binder {
        public VpnStateService getService() {
            return VpnStateService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    private final List<VpnStateListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable notifyListeners = new Runnable() {
        @Override
        public void run() {
            synchronized (VpnStateService.this) {
                notifyPending = false;
            }
            for (VpnStateListener listener : listeners) {
                listener.stateChanged();
            }
        }
    };
    private volatile State state = State.DISABLED;
    private volatile ErrorState errorState = ErrorState.NO_ERROR;
    private boolean notifyPending;
    private TcpTunnel tunnel;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        stopTunnel();
        handler.removeCallbacks(notifyListeners);
        super.onDestroy();
    }

    public void registerListener(VpnStateListener listener) {
        listeners.add(listener);
    }

    public State getState() {
        return state;
    }

    public ErrorState getErrorState() {
        return errorState;
    }

    /**
     * Connects the profile whose UUID is the "_uuid" entry, replacing any running tunnel. The
     * credentials in the bundle go unused: the stand-in tunnel does not authenticate. fresh is
     * what the caller asks for (a new attempt); the running tunnel is replaced either way.
     */
    public void connect(Bundle profileInfo, boolean fresh) {
        stopTunnel();
        VpnProfile profile = VpnProfile.find(profileInfo.getString("_uuid"));
        if (profile == null || profile.getGateway() == null || profile.getPort() == null) {
            Log.w("VpnStateService", "no gateway and port for profile " + profileInfo.getString("_uuid"));
            setState(State.DISCONNECTING, ErrorState.UNREACHABLE);
            return;
        }
        setState(State.CONNECTING, ErrorState.NO_ERROR);
        TcpTunnel.allowApplications(this);
        final TcpTunnel next = new TcpTunnel(profile.getGateway(), profile.getPort(), new TcpTunnel.Listener() {
            @Override
            public void connected() {
                setState(State.CONNECTED, ErrorState.NO_ERROR);
            }

            @Override
            public void lost(IOException cause) {
                Log.w("VpnStateService", "tunnel lost", cause);
                setState(State.DISCONNECTING, ErrorState.UNREACHABLE);
            }

            @Override
            public void byteCount(long in, long out, long diffIn, long diffOut) {
                // the IKEv2 callers measure traffic themselves (TrafficStats)
            }
        });
        synchronized (this) {
            tunnel = next;
        }
        next.start();
    }

    public void disconnect() {
        disconnect(ErrorState.NO_ERROR);
    }

    /** Closes the tunnel and goes DISABLED, keeping the given error state. */
    public void disconnect(ErrorState error) {
        stopTunnel();
        setState(State.DISABLED, error);
    }

    private void stopTunnel() {
        TcpTunnel running;
        synchronized (this) {
            running = tunnel;
            tunnel = null;
        }
        if (running != null) {
            running.stop();
        }
    }

    private synchronized void setState(State newState, ErrorState newError) {
        if (state == newState && errorState == newError) {
            return;
        }
        state = newState;
        errorState = newError;
        if (!notifyPending) {
            notifyPending = true;
            handler.post(notifyListeners);
        }
    }
}
