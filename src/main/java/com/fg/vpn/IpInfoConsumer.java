/*
 * Receives an IpInfo result, closes the activity's dialog, then fills the activity's IP, country,
 * city, flag, coordinates, postal and region views from it. A null result or an empty ip leaves
 * the views untouched once the dialog has closed.
 */
package com.fg.vpn;

import android.text.TextUtils;

import com.belrarix.app.R;
import com.belrarix.app.ui.locale.LocalActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.Locale;

public final class IpInfoConsumer implements ValueConsumer {
    public final LocalActivity activity;

    @Override
    public final void accept(Object value) {
        // A value of any other type throws ClassCastException here, before the dialog is
        // dismissed.
        IpInfo info = (IpInfo)value;

        activity.dismissDialog();

        // The device locale's country stays in use if the lookup below throws.
        String displayCountry = Locale.getDefault().getDisplayCountry();

        if ((info != null) && !TextUtils.isEmpty(info.ip)) {

            File flagFile = null;
            // Exceptions here are swallowed, and flagFile stays null if one occurs before
            // getFlagFile returns.
            try {
                displayCountry = ServerManager.instance.getCountryName(info.country);
                flagFile = info.getFlagFile();

                RxBus.instance.post("ip_info", info);
            }
            catch (Exception ignored) {
                // 忽略
            }

            // The prefs toggle shows the raw IP; otherwise the country name is shown, with the
            // city appended when set, e.g. "France" and "Lyon" give "France Lyon".
            if (AppPrefs.getBoolean("app.cfg.is.disp.ip", false)) {
                activity.tvIP.setText(info.ip);
            } else if (AppPrefs.isBlank(info.city)) {
                activity.tvIP.setText(displayCountry);
            } else {
                activity.tvIP.setText(Strings.concatBuilder(displayCountry, " ").append(info.city).toString());
            }

            RequestCreator request = Picasso.get().load(flagFile);
            request.placeholder(R.drawable.ic_flag_placeholder);
            request.into(activity.ivCountryFlag, null);

            activity.tvCity.setText(info.city);

            activity.tvCountry.setText(displayCountry);

            if (!TextUtils.isEmpty(info.loc)) {
                String[] latLng = info.loc.split(",");
                activity.tvLat.setText(latLng[0]);
                activity.tvLng.setText(latLng[1]);
            }

            activity.tvPostal.setText(info.postal);
            activity.tvRegion.setText(info.region);
        }
    }

    public IpInfoConsumer(LocalActivity activity) {
        this.activity = activity;
    }
}
