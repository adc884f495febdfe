/*
 * Fragment holding a small native ad in an AdLinearLayout bound by ButterKnife. Its placement is
 * AD_SMALL_HOME unless the one-argument constructor supplies another. It creates a BasePresenter
 * for its MVP base and forwards ad state and event callbacks to NativeAdViewHelper, passing itself
 * as the view. Lifecycle methods track paused and resumed flags and the resume time. The fragment
 * shuts its single-thread scheduler down on detach and calls RxBus unsubscribe on destroy.
 */
package com.belrarix.app.ui.ads;

import butterknife.BindView;

import com.belrarix.app.R;
import com.fg.vpn.AdCore;
import com.fg.vpn.BasePresenter;
import com.fg.vpn.BaseMvpFragment;
import com.fg.vpn.NativeAdView;
import com.fg.vpn.NativeAdViewHelper;
import com.fg.vpn.PresenterBase;
import com.fg.vpn.RxBus;

import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class SmallNativeAdFragment extends BaseMvpFragment implements NativeAdView {
    @BindView(R.id.adContainer)
    public AdLinearLayout adContainer;
    public BasePresenter presenter;
    public boolean resumed;
    public boolean paused;
    public long resumeTime;

    public String placeId = "AD_SMALL_HOME";
    /**
     * A one-thread scheduler created per instance; it is null after onDetach, so later users must
     * check for null.
     */
    public ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(1);

    public SmallNativeAdFragment() {
        // The framework recreates fragments through a public no-argument constructor, which keeps
        // the default placement.
        placeId = "AD_SMALL_HOME";
    }

    @Override
    public void onAdReady() {
        // Only checks that AdCore's holder instance is set, and throws if it is not.
        Objects.requireNonNull(AdCore.Holder.instance);
    }

    @Override
    public PresenterBase getPresenter() {
        return this.presenter;
    }

    @Override
    public PresenterBase createPresenter() {
        this.presenter = new BasePresenter();
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_small_nativead;
    }

    @Override
    public void onDestroy() {
        RxBus.instance.unsubscribe(null);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        if (this.executor != null) {
            // shutdownNow interrupts any running task and drops queued ones.
            this.executor.shutdownNow();
        }
        this.executor = null;
        super.onDetach();
    }

    @Override
    public void onPause() {
        this.paused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.paused = false;
        this.resumed = true;
        // Wall-clock milliseconds at the latest resume.
        this.resumeTime = System.currentTimeMillis();
    }

    public SmallNativeAdFragment(String placeId) {
        // The field initialiser has already set AD_SMALL_HOME; this replaces it, and null is
        // accepted.
        this.placeId = placeId;
    }

    @Override
    public void onStateChanged(int state) {
        // Both callbacks pass this fragment to the helper as the view.
        NativeAdViewHelper.notifyState(this, state);
    }

    @Override
    public void onEvent(String event, String data) {
        NativeAdViewHelper.notifyEvent(this, event, data);
    }
}
