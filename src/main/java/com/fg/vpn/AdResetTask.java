package com.fg.vpn;

import com.belrarix.app.ui.ads.AdLinearLayout;

/**
 * Runs after AdLinearLayout consumed a lift: the layout lets touches through again.
 */
public final class AdResetTask implements Runnable {
    public final AdLinearLayout layout;

    public AdResetTask(AdLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.setClicked(true);
    }
}
