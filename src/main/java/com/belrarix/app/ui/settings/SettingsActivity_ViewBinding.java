/*
 * Binds SettingsActivity's two switch fields to views found in the given source view, and makes
 * the about-us text view open AboutActivity when clicked. The constructor keeps that clicked view
 * so that unbind can detach its listener. Unbind may run once per binding, because it nulls target
 * and a second call throws.
 */
package com.belrarix.app.ui.settings;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrarix.app.R;
import com.fg.vpn.AppPrefs;
import com.belrarix.app.ui.AboutActivity;

public class SettingsActivity_ViewBinding implements Unbinder {
    public SettingsActivity target;

    public View viewAboutUs;

    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        View view;
        target.connectVpnStartsBtn = Utils.findRequiredViewAsType(source, R.id.connect_vpn_starts_btn, "field 'connectVpnStartsBtn'", SwitchCompat.class);
        target.switchNotification = Utils.findRequiredViewAsType(source, R.id.switch_notification, "field 'switchNotification'", SwitchCompat.class);
        // Butterknife's required lookup throws if the id is absent, and the description string
        // names the field in that error.
        view = Utils.findRequiredView(source, R.id.tv_about_us, "field 'tvAboutUs' and method 'onViewClicked'");
        TextView tvAboutUs = Utils.castView(view, R.id.tv_about_us, "field 'tvAboutUs'", TextView.class);
        viewAboutUs = view;
        // Butterknife's debouncing listener ignores rapid repeat clicks, so a quick double tap
        // does not open the screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppPrefs.openActivity(target, AboutActivity.class);
            }
        });
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what makes a repeat unbind hit the null check
        // above.
        this.target = null;

        target.connectVpnStartsBtn = null;
        target.switchNotification = null;

        // Removing the listener drops the anonymous listener, which holds a reference to the
        // activity through the captured target.
        viewAboutUs.setOnClickListener(null);
        viewAboutUs = null;
    }
}
