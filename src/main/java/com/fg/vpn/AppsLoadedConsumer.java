package com.fg.vpn;

import com.belrarix.app.ui.proxy.AppsActivity;

import java.util.List;

/**
 * Puts the loaded apps into AppsActivity's list and closes its loading dialog.
 */
public final class AppsLoadedConsumer implements ValueConsumer<List<AppItem>> {
    public final AppsActivity activity;

    public AppsLoadedConsumer(AppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(List<AppItem> items) {
        activity.dismissDialog();
        activity.appItems.clear();
        activity.appItems.addAll(items);
        activity.adapter.notifyDataSetChanged();
    }
}
