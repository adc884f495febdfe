/*
 * The fragment shows live download and upload speeds. When connected, it registers itself with
 * ByteCountDispatcher, whose byte-count callbacks are formatted and posted to the speed views. It
 * also subscribes to the activity's "vpn_state" RxBus events through a TrafficsStateObserver and
 * unsubscribes when its view is destroyed. Any error while formatting clears all dispatcher
 * listeners.
 */
package com.belrarix.app.ui.main;

import android.content.res.Resources;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.fentania.openvpn.core.OpenVPNService;
import com.fentania.openvpn.core.VpnStatus;
import com.fg.vpn.ByteCountDispatcher;
import com.fg.vpn.TrafficsStateObserver;
import com.fg.vpn.ConnectionPresenter;
import com.fg.vpn.VpnViewDefaults;
import com.fg.vpn.VpnView;
import com.fg.vpn.BaseMvpFragment;
import com.fg.vpn.BasePresenter;
import com.fg.vpn.RxBus;
import com.fg.vpn.PresenterBase;
import com.belrarix.app.R;

import io.reactivex.disposables.Disposable;

public class TrafficsFragment extends BaseMvpFragment implements VpnStatus.ByteCountListener, VpnView {

    @BindView(R.id.tv_speedDownload)
    public TextView tvSpeedDownload;
    @BindView(R.id.tv_speedUpload)
    public TextView tvSpeedUpload;
    /**
     * Holds the RxBus subscription so onDestroyView can end it.
     */
    public Disposable vpnStateSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_traffics;
    }

    @Override
    public PresenterBase getPresenter() {
        // The presenter is returned only when it is a ConnectionPresenter. initData calls
        // isConnected on it, so it needs one here.
        BasePresenter presenter = presenter();
        if (presenter instanceof ConnectionPresenter) {
            return presenter;
        } else {
            return null;
        }
    }

    @Override
    public void initData() {
        if (((ConnectionPresenter) getPresenter()).isConnected()) {
            // The mapping is connected to 1 (listen) and otherwise 0 (stop listening).
            toggleStatusListener(1);
        } else {
            toggleStatusListener(0);
        }
        vpnStateSubscription = RxBus.instance.subscribe("vpn_state", new TrafficsStateObserver(this));
    }

    @Override
    public void onDestroyView() {
        // The subscription ends with the view that initData made it for.
        RxBus.instance.unsubscribe(vpnStateSubscription);
        super.onDestroyView();
    }

    @Override
    public PresenterBase createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    public void updateByteCount(final long in, final long out, long inDiff, long outDiff) {
        try {
            if (isDetached()) {
                return;
            }
            String downloadSpeed;
            String uploadSpeed;
            Resources res = getResources();
            String speedFormat = getString(R.string.str_speed);

            // Each difference is made human-readable and put into the str_speed format string.
            downloadSpeed = String.format(speedFormat, OpenVPNService.humanReadableByteCount(inDiff, true, res));
            uploadSpeed = String.format(speedFormat, OpenVPNService.humanReadableByteCount(outDiff, true, res));
            // post queues onSpeedUpdate on the view's UI thread, where the text views may be
            // changed.
            tvSpeedDownload.post(new Runnable() {
                @Override
                public void run() {
                    onSpeedUpdate(downloadSpeed, uploadSpeed);
                }
            });
        } catch (Exception ex) {
            // Any failure clears every dispatcher listener, not just this fragment. Counts then
            // stop until toggleStatusListener(1) adds one again.
            ByteCountDispatcher.instance.listeners.clear();
        }
    }

    @Override
    public void onSpeedUpdate(String download, String upload) {
        if (isDetached()) {
            return;
        }
        // Each value gets a leading up arrow for upload or down arrow for download.
        tvSpeedUpload.setText("\u2191" + upload);
        tvSpeedDownload.setText("\u2193" + download);
    }

    @Override
    public void onVpnStateChanged(int connectionState) {
        VpnViewDefaults.onVpnStateChanged(this, connectionState);
    }

    /**
     * State 1 clears all listeners and adds this one, making it the only listener. State 0 removes
     * this fragment. Any other state changes nothing.
     */
    public final void toggleStatusListener(int connectionState) {
        if (connectionState == 0) {
            Log.w("VPN22", "remove");
            ByteCountDispatcher.instance.removeListener(this);
        } else if (connectionState == 1) {
            Log.w("VPN22", "add");
            ByteCountDispatcher dispatcher = ByteCountDispatcher.instance;
            dispatcher.listeners.clear();
            dispatcher.listeners.add(this);
        }
    }
}
