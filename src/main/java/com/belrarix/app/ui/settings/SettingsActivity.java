/*
 * Settings screen with two switches that load their checked state from stored preferences when the
 * views are set up and save it back when the activity is destroyed. The keys in initViews and
 * onDestroy must match for a value to round-trip, and both switches start off when nothing is
 * stored.
 */
package com.belrarix.app.ui.settings;

import android.os.Bundle;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.belrarix.app.R;
import com.fg.vpn.AppPrefs;
import com.fg.vpn.BaseMvpActivity;

public class SettingsActivity extends BaseMvpActivity {

    @BindView(R.id.connect_vpn_starts_btn)
    public SwitchCompat connectVpnStartsBtn;
    @BindView(R.id.switch_notification)
    public SwitchCompat switchNotification;

    @Override
    public void initViews() {
        connectVpnStartsBtn.setChecked(AppPrefs.get("app.start.con.vpn", false));

        switchNotification.setChecked(AppPrefs.get("app.notification.flag", false));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Switch changes are saved only here, on destroy, not at the moment they are toggled.
        AppPrefs.put("app.start.con.vpn", connectVpnStartsBtn.isChecked());
        AppPrefs.put("app.notification.flag",switchNotification.isChecked());
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public int getTitleResId() {
        return R.string.title_settings;
    }

}
