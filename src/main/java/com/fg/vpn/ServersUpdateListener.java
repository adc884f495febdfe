/*
 * Bus callback that starts a server-list reload through the fragment's presenter when it receives
 * the value 0.
 */
package com.fg.vpn;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belrarix.app.ui.servers.ServersFragment;

import java.util.Objects;

public final class ServersUpdateListener implements RxBus.EventCallback {
    public final ServersFragment fragment;
    @Override
    public final void accept(Object event) {
        Objects.requireNonNull(fragment);
        // The event must be an Integer, or this cast throws ClassCastException. Any value other
        // than 0 is ignored.
        int refresh = ((Integer) event).intValue();
        // Nothing happens while swipeRefreshLayout is refreshing, so repeated events do not start a
        // second load.
        if (refresh == 0 && !fragment.swipeRefreshLayout.isRefreshing()) {
            fragment.swipeRefreshLayout.setRefreshing(true);
            ((ServersPresenter) fragment.presenter).loadServers(5, true);
        }
    }

    public ServersUpdateListener(ServersFragment fragment) {
        this.fragment = fragment;
    }
}
