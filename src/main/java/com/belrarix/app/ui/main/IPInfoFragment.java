/*
 * Shows where the device's public address appears to be. initViews subscribes an IpInfoCallback to
 * the "ip_info" event and a VpnStateCallback to "vpn_state", then starts a one-off lookup whose
 * result also goes to an IpInfoCallback on the main thread. showCountry maps the info's country
 * value to a name through ServerManager and writes it into the title. onDestroyView ends both
 * event subscriptions before the view is destroyed. Tapping the info block opens LocalActivity.
 */
package com.belrarix.app.ui.main;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fg.vpn.AppPrefs;
import com.fg.vpn.AppUtils;
import com.fg.vpn.BaseMvpFragment;
import com.fg.vpn.BasePresenter;
import com.fg.vpn.IpInfo;
import com.fg.vpn.IpInfoCallback;
import com.fg.vpn.IpInfoErrorConsumer;
import com.fg.vpn.IpInfoView;
import com.fg.vpn.EmptyCallbacks;
import com.fg.vpn.MvpHelper;
import com.fg.vpn.PresenterBase;
import com.fg.vpn.RxBus;
import com.fg.vpn.ServerManager;
import com.fg.vpn.VpnStateCallback;
import com.belrarix.app.R;
import com.belrarix.app.ui.locale.LocalActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Locale;

public class IPInfoFragment extends BaseMvpFragment implements IpInfoView {
    @BindView(R.id.tv_location_title)
    public TextView tvLocationTitle;

    public Disposable vpnStateSubscription;
    /**
     * Kept so getPresenter returns the same instance createPresenter made. It is null until
     * createPresenter runs.
     */
    public BasePresenter presenter;
    public Disposable ipInfoSubscription;

    @Override
    public void initViews() {
        ipInfoSubscription = RxBus.instance.subscribe("ip_info", new IpInfoCallback(this));
        vpnStateSubscription = RxBus.instance.subscribe("vpn_state", new VpnStateCallback(this));
        fetchIpInfo(this);
    }

    public void showCountry(IpInfo ipInfo) {
        try {
            // Callbacks can arrive after the fragment is detached or its view destroyed, when the
            // bound title is no longer there, so they are ignored.
            if (isDetached() || getView() == null) {
                return;
            }
            if (ipInfo == null) {
                return;
            }
            Locale locale = Locale.getDefault();
            locale.getDisplayCountry();
            ServerManager serverManager = ServerManager.instance;
            String countryName = serverManager.getCountryName(ipInfo.country);
            // A null or empty name leaves the previous title. For example, the name "Germany" is
            // put into the connect_from_new_ip format string and the result becomes the title.
            if (!TextUtils.isEmpty(countryName)) {
                // Takes the app-wide context from AppPrefs rather than the fragment's own.
                Context context = AppPrefs.context;
                String title = String.format(context.getString(R.string.connect_from_new_ip), countryName);
                tvLocationTitle.setText(title);
            }
        } catch (Exception e) {
            // Any failure while formatting or setting the text is printed and dropped, so the
            // title keeps its earlier value.
            e.printStackTrace();
        }
    }

    @Override
    public PresenterBase createPresenter() {
        presenter = new BasePresenter<>();
        return presenter;
    }

    @Override
    public PresenterBase getPresenter() {
        return this.presenter;
    }

    @Override
    public void showMessage(int resId) {
        MvpHelper.showMessage(this, resId);
    }

    @Override
    public void showMessage(String title, String message) {
        MvpHelper.showMessage(this, title, message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ip_info;
    }

    @OnClick(R.id.ip_info_layout)
    public void onViewClicked() {
        AppPrefs.openActivity(getContext(), LocalActivity.class);
    }

    @Override
    public void onDestroyView() {
        // Both subscriptions are ended before super so they stop along with the view that
        // initViews set them up for.
        RxBus.instance.unsubscribe(vpnStateSubscription);
        RxBus.instance.unsubscribe(ipInfoSubscription);
        super.onDestroyView();
    }

    public void fetchIpInfo(final IpInfoView view) {
        // Only delivery is moved to the main thread; where the lookup itself runs is left to
        // AppUtils.fetchIpInfo. Errors go to IpInfoErrorConsumer.
        AppUtils.fetchIpInfo().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IpInfoCallback(view), new IpInfoErrorConsumer(view),
                        EmptyCallbacks.EMPTY_ACTION, EmptyCallbacks.EMPTY_CONSUMER);
    }
}
