package com.fg.vpn;

import android.view.View;

import com.belrarix.app.R;
import com.belrarix.app.ui.main.CheckConnectionFragment;

/**
 * The check's request failed: the title shows the error, and the button returns in place of the
 * spinner.
 */
public final class CheckErrorConsumer implements ValueConsumer<Throwable> {
    public final CheckConnectionFragment fragment;

    public CheckErrorConsumer(CheckConnectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable error) {
        // The answer may come after the fragment's views are gone.
        if (fragment.getView() == null) {
            return;
        }
        fragment.progressBar.setVisibility(View.GONE);
        fragment.tvCheckBtn.setVisibility(View.VISIBLE);
        fragment.tvCheckTitle.setText(fragment.getString(R.string.check_failed, String.valueOf(error.getMessage())));
    }
}
