package com.fg.vpn;

import android.view.View;

import com.belrarix.app.R;
import com.belrarix.app.ui.main.CheckConnectionFragment;

/**
 * The check's page came back: the title shows the milliseconds since the tap, and the button
 * returns in place of the spinner.
 */
public final class CheckSuccessConsumer implements ValueConsumer<Object> {
    public final CheckConnectionFragment fragment;
    public final long startTime;

    public CheckSuccessConsumer(CheckConnectionFragment fragment, long startTime) {
        this.fragment = fragment;
        this.startTime = startTime;
    }

    @Override
    public void accept(Object page) {
        // The answer may come after the fragment's views are gone.
        if (fragment.getView() == null) {
            return;
        }
        long time = System.currentTimeMillis() - startTime;
        fragment.progressBar.setVisibility(View.GONE);
        fragment.tvCheckBtn.setVisibility(View.VISIBLE);
        fragment.tvCheckTitle.setText(fragment.getString(R.string.check_time, time));
    }
}
