/*
 * Shows IP location details (address, coordinates, city, region, country, postal code) with a
 * small native ad below them. Each lookup, started from initViews and again from the refresh menu
 * item, shows a loading view, subscribes to AppUtils.fetchIpInfo with results on the main thread
 * and starts a five-second timer that dismisses the dialog. The current Disposable and timer live
 * in fields so that a new lookup or onDestroy can end them.
 */
package com.belrarix.app.ui.locale;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.fg.vpn.AppUtils;
import com.fg.vpn.BaseMvpActivity;
import com.fg.vpn.EmptyCallbacks;
import com.fg.vpn.IpInfoConsumer;
import com.fg.vpn.IpInfoErrorConsumer;
import com.fg.vpn.RxBus;
import com.belrarix.app.R;
import com.belrarix.app.ui.ads.SmallNativeAdFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class LocalActivity extends BaseMvpActivity {

    @BindView(R.id.iv_country_flag)
    public ImageView ivCountryFlag;
    @BindView(R.id.tv_ip)
    public TextView tvIP;
    @BindView(R.id.tv_lat)
    public TextView tvLat;
    @BindView(R.id.tv_lng)
    public TextView tvLng;
    @BindView(R.id.tv_city)
    public TextView tvCity;
    @BindView(R.id.tv_region)
    public TextView tvRegion;
    @BindView(R.id.tv_country)
    public TextView tvCountry;
    @BindView(R.id.tv_postal)
    public TextView tvPostal;
    /**
     * Disposable of the latest lookup; replaced by each startLocationLookup and released in
     * onDestroy.
     */
    public Disposable subscription;
    /**
     * Timer of the latest lookup; cancelled before it is replaced and in onDestroy.
     */
    public CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The null checks cover a destroy before any lookup has started. Cancelling the timer
        // keeps onFinish from calling dismissDialog after the activity is gone.
        if (subscription != null) {
            RxBus.instance.unsubscribe(subscription);
        }

        if (timer != null) {
            timer.cancel();
        }

        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_local, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_refresh) {
            startLocationLookup();
        }
        // The refresh item still falls through to the base handling.
        return super.onOptionsItemSelected(item);
    }

    public void startLocationLookup() {
        showLoading();
        // An earlier lookup and its timer end here, before this one replaces them.
        RxBus.instance.unsubscribe(subscription);
        if (timer != null) {
            timer.cancel();
        }

        // The fetch runs on the io scheduler. Results go to IpInfoConsumer and failures to
        // IpInfoErrorConsumer, on the main thread.
        subscription = AppUtils.fetchIpInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IpInfoConsumer(this), new IpInfoErrorConsumer(this),
                        EmptyCallbacks.EMPTY_ACTION, EmptyCallbacks.EMPTY_CONSUMER);

        // hides the loading view after five seconds
        timer = new CountDownTimer(5000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                dismissDialog();
            }

        };
        timer.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_local;
    }

    @Override
    public void initViews() {
        startLocationLookup();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, 0, 0);
        // Pop animations are 0 and nothing goes on the back stack, so only the enter and exit
        // fades apply.
        transaction.add(R.id.ad_container, new SmallNativeAdFragment("AD_SMALL_OTHERS"));
        transaction.commit();
    }

    @Override
    public int getTitleResId() {
        return R.string.title_ip_location;
    }
}
