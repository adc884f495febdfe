package com.fg.vpn;

import android.app.Activity;
import android.content.Intent;

import com.belrarix.app.ui.ConnectionReportActivity;

/**
 * On the main thread: shows a settled connection state on the attached screen, and opens the
 * connection report when a connection comes up (state 1) or one that was up ends (state 0).
 */
public final class StateUpdateTask implements Runnable {
    public final VpnConnector owner;
    public final boolean finished;
    public final int state;
    /** The owner's status when the state was posted: a later report must not change it. */
    public final int status;

    public StateUpdateTask(VpnConnector owner, boolean finished, int state) {
        this.owner = owner;
        this.finished = finished;
        this.state = state;
        this.status = owner.getStatus();
    }

    public static VpnView viewOf(VpnConnector owner) {
        return owner instanceof VpnController ? ((VpnController) owner).callback : ((Ikev2Controller) owner).uiHost;
    }

    @Override
    public void run() {
        VpnView view = viewOf(owner);
        if (!finished || view == null) {
            return;
        }
        view.onVpnStateChanged(state);
        if (state == 1 || (state == 0 && status == 1)) {
            Activity activity = view.getActivity();
            activity.startActivity(new Intent(activity, ConnectionReportActivity.class).putExtra("state", state));
        }
    }
}
