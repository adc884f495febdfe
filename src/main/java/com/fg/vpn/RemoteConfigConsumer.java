/*
 * Writes a global config response into app preferences. The request time is saved on every
 * response; all other fields only when status is 1. Sizes are turned from megabytes into bytes and
 * times into milliseconds. Several fields are saved only above a threshold, so a smaller value
 * leaves the stored one unchanged. Any exception in the block is printed and swallowed, so keys
 * written before it stay written. The analytics event is logged only when every write succeeds.
 */
package com.fg.vpn;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class RemoteConfigConsumer implements Consumer {

    public final VpnManager manager;

    public RemoteConfigConsumer(VpnManager manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(Object value) {
        GlobalConfigResponse response = (GlobalConfigResponse) value;

        AppPrefs.put("app.global.cfg.req.time", System.currentTimeMillis());
        try {
            if (response.status == 1) {
                AppPrefs.put("app.is.ad.place.percent", response.bPIdRate);
                AppPrefs.put("app.ad.switch", response.adSwitch);

                // Loads the holder's shared config, which is never null, so this does not throw.
                Objects.requireNonNull(AdConfig.Holder.config);

                ArrayList<Integer> plmns = response.plmns;
                if (!AppPrefs.isEmpty(plmns)) {
                    try {
                        // A JSON conversion failure is ignored and keeps the earlier stored list.
                        AppPrefs.put("app.exclude.plmns", JsonListParser.toJson(plmns));
                    } catch (Exception ignored) {
                    }
                }

                if (response.vpnLimit > 0) {
                    // Example: 100 becomes 104857600 bytes; the long factors keep the product from
                    // overflowing int.
                    AppPrefs.put("app.vpn.limit.cap", response.vpnLimit * 1024L * 1024L);
                }
                if (response.time > 0) {
                    AppPrefs.put("app.vpn.limited.time", TimeUnit.MINUTES.toMillis(response.time));
                }

                // Stored without a range check, so 0 or a negative value is written as is.
                AppPrefs.put("app.global.cfg.req.interval", TimeUnit.MINUTES.toMillis(response.gcfgInterval));

                if (response.vpnLimit1 >= 50) {
                    AppPrefs.put("app.limited.rx_01", response.vpnLimit1 * 1024L * 1024L);
                }

                // The threshold is 5000 and the value is then read as seconds: 6000 becomes
                // 6000000 ms.
                if (response.adValidTime > 5 * 1_000) {
                    AppPrefs.put("app.ad.valid.time", TimeUnit.SECONDS.toMillis(response.adValidTime));
                }

                // Example: 15000 passes the check and is stored as 15000000 ms.
                if (response.showAdInterval >= 15 * 1_000) {
                    AppPrefs.put("app.show.small.ad.interval", TimeUnit.SECONDS.toMillis(response.showAdInterval));
                }

                if (response.splashDelay >= 3 * 1_000) {
                    AppPrefs.put("app.splash.time", TimeUnit.SECONDS.toMillis(response.splashDelay));
                }

                if (response.adCacheSzie >= 2) {
                    AppPrefs.put("app.ad.cach.size", response.adCacheSzie);
                }

                // Example: 3 hours is stored as 10800000 ms; values below 3 are dropped.
                if (response.vpnCfgInterval >= 3) {
                    AppPrefs.put("app.vpn.cfg.interval", TimeUnit.HOURS.toMillis(response.vpnCfgInterval));
                }

                // The flags below are stored without checks on every successful response.
                AppPrefs.put("app.inter.ad.load.onclose", response.bWillLoad);
                AppPrefs.put("app.ad.location", response.bAdLocation);
                AppPrefs.put("app.vpn.ad.imp.rate", response.adImpRate);
                AppPrefs.put("app.is.show.notify.info", response.bNotify);
                AppPrefs.put("app.is.show.ad.icon", response.bShowClose);

                Analytics.getInstance().logEvent("global_cfg", "req", "ok");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
