/*
 * Shows the selected server plus the traffic and time of a VPN session, chosen by the "state"
 * extra. With state 1 it records the current byte counters as the session baseline. With state 0
 * it stores the traffic since that baseline and the elapsed time in AppPrefs. With any other value
 * it shows saved totals. The baseline fields are static, so a state-0 screen depends on values a
 * state-1 screen captured earlier in the same process. While VPN is connected, a one-thread
 * executor runs ConnectionTimerTask every second until the activity stops or backs out.
 */
package com.belrarix.app.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belrarix.app.R;
import com.fentania.openvpn.core.OpenVPNService;
import com.fg.vpn.AppPrefs;
import com.fg.vpn.BaseMvpActivity;
import com.fg.vpn.ConnectionTimerTask;
import com.fg.vpn.ServerManager;
import com.fg.vpn.VpnManager;
import com.fg.vpn.VpnServer;
import com.fg.vpn.VpnSettings;
import com.squareup.picasso.RequestCreator;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.belrarix.app.ui.ads.SmallNativeAdFragment;
import com.squareup.picasso.Picasso;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ConnectionReportActivity extends BaseMvpActivity {

    /**
     * Byte counts read at the start of a session; refreshStats and the state-0 branch subtract
     * them from the current counts.
     */
    public static long txStart;
    public static long rxStart;

    @BindView(R.id.iv_country_flag)
    public ImageView ivCountryFlag;
    @BindView(R.id.tv_country_name)
    public TextView tvCountryName;
    @BindView(R.id.tv_server_ip)
    public TextView tvServerIp;
    @BindView(R.id.tv_connect_time)
    public TextView tvConnectTime;
    @BindView(R.id.tv_data_download)
    public TextView tvDataDownload;
    @BindView(R.id.tv_data_upload)
    public TextView tvDataUpload;

    /**
     * Stays -1 when the intent has no "state" extra, which selects the saved-totals branch.
     */
    public int connectState;

    public ScheduledFuture<?> refreshTask;
    public ScheduledThreadPoolExecutor refreshExecutor;

    @Override
    public void beforeSetContent() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        connectState = -1;
        Intent intent = this.getIntent();
        if (intent != null) {
            connectState = intent.getIntExtra("state", connectState);
        }

        VpnManager.INSTANCE.disconnectedInBackground = false;
        VpnManager.INSTANCE.connectedInBackground = false;

        ServerManager serverManager = ServerManager.instance;
        VpnServer currServer = serverManager.getSelectedServer();

        if (currServer != null) {
            RequestCreator request = Picasso.get().load(currServer.getIconFile());
            request.placeholder(R.drawable.ic_flag_default);
            request.into(ivCountryFlag, null);

            String name = serverManager.getCountryName(currServer.country);
            tvCountryName.setText(name);

            // The IP is shown only when the "app.cfg.is.disp.ip" flag is set. Otherwise the city
            // is shown, or the country name if the city is empty.
            boolean isShowIp = AppPrefs.get("app.cfg.is.disp.ip", false);
            if (isShowIp) {
                tvServerIp.setText(currServer.ip);
            } else if (AppPrefs.isEmpty(currServer.city)) {
                tvServerIp.setText(currServer.countryName);
            } else {
                tvServerIp.setText(currServer.city);
            }
        }

        if (connectState == 1) {
            rxStart = AppPrefs.getRxBytes();
            txStart = AppPrefs.getTxBytes();
        } else if (connectState == 0) {
            // With a baseline of 1000 received bytes and a current count of 5000, 4000 is stored
            // as "app.total.rx".
            long rxSession = AppPrefs.getRxBytes() - rxStart;
            long txSession = AppPrefs.getTxBytes() - txStart;

            AppPrefs.put("app.total.tx", txSession);
            AppPrefs.put("app.total.rx", rxSession);

            // If no start time was stored, startTime is 0 and the result is the whole time since
            // boot.
            long startTime = AppPrefs.get("app.vpn.start.time", 0L);
            long timeVpn = SystemClock.elapsedRealtime() - startTime;
            AppPrefs.put("app.vpn.last.time", timeVpn);
        } else {
            long rxTotal = AppPrefs.get("app.total.rx", 0L);
            long txTotal = AppPrefs.get("app.total.tx", 0L);
            showTraffic(rxTotal, txTotal);

            long usedTime = VpnSettings.getVpnUsedTime();
            formatConnectTime(usedTime);
        }

        // States 0 and 1 then also draw the live figures; the else branch keeps the saved totals
        // on screen.
        if (connectState >= 0) {
            refreshStats();
        }

        if (VpnManager.INSTANCE.isConnected()) {
            // The executor exists only while connected; onStop and onBackPressed shut it down and
            // null it.
            refreshExecutor = new ScheduledThreadPoolExecutor(1);
            int period = 1; //in seconds
            // First run comes one second after scheduling, then every second at a fixed rate.
            refreshTask = refreshExecutor.scheduleAtFixedRate(new ConnectionTimerTask(this), 1, period, TimeUnit.SECONDS);
        }

        int enter = R.anim.fade_in;
        int exit = R.anim.fade_out;

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(enter, exit, 0, 0);

        // Fills the ad container with a small native ad fragment for the "AD_SMALL_OTHERS" slot.
        // Fade animations play on entry and exit, with none on pop.
        transaction.replace(R.id.ad_container, new SmallNativeAdFragment("AD_SMALL_OTHERS"));

        transaction.commit();
    }

    /**
     * Uses the same static baseline as the state-0 branch, so the traffic shown is the amount
     * since the last state-1 capture. An exception is printed, and drawing stops at the step that
     * failed.
     */
    public final void refreshStats() {
        try {
            long in = AppPrefs.getRxBytes() - rxStart;
            long out = AppPrefs.getTxBytes() - txStart;
            showTraffic(in, out);

            long startTime = AppPrefs.get("app.vpn.start.time", 0L);
            long timeVpn = SystemClock.elapsedRealtime() - startTime;
            formatConnectTime(timeVpn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_connection_report;
    }

    @Override
    public int getTitleResId() {
        return R.string.title_connection_report;
    }

    @Override
    public void onStop() {
        if (refreshExecutor != null)
            refreshExecutor.shutdownNow();
        refreshExecutor = null;
        // Finishing on stop keeps the report from staying in the back stack once it is hidden.
        finish();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (refreshTask != null) {
            // Cancels the periodic task with interruption; onStop, which runs before this, has
            // normally shut the executor down already.
            refreshTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (refreshExecutor != null)
            refreshExecutor.shutdownNow();
        refreshExecutor = null;
        finish();
        super.onBackPressed();
    }

    /**
     * Splits the milliseconds into units, each taken from the remainder of the larger one. Hours
     * are the remainder after whole days, so 90061000 ms (1 day, 1 h, 1 min, 1 s) shows as "01h
     * 01m 01s ".
     */
    public final void formatConnectTime(long millis) {
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        long days = timeUnit.toDays(millis);
        if (days > 0) {
            millis -= TimeUnit.DAYS.toMillis(days);
        }

        long hours = timeUnit.toHours(millis);
        if (hours > 0) {
            millis -= TimeUnit.HOURS.toMillis(hours);
        }

        long minutes = timeUnit.toMinutes(millis);
        if (minutes > 0) {
            millis -= TimeUnit.MINUTES.toMillis(minutes);
        }

        long seconds = timeUnit.toSeconds(millis);
        String timeStr = String.format("%02dh %02dm %02ds ", hours, minutes, seconds);

        tvConnectTime.setText(timeStr);
    }

    /**
     * Formats both counts with OpenVPNService.humanReadableByteCount inside the fmt_rate pattern,
     * then prefixes arrows for download and upload.
     */
    public final void showTraffic(long rxBytes, long txBytes) {
        Resources resource = this.getResources();
        String format = getString(R.string.fmt_rate);
        String downStr = String.format(format,
                OpenVPNService.humanReadableByteCount(rxBytes, false, resource));
        String upStr = String.format(format,
                OpenVPNService.humanReadableByteCount(txBytes, false, resource));
        tvDataDownload.setText("↓" + downStr);
        tvDataUpload.setText("↑" + upStr);
    }

}
