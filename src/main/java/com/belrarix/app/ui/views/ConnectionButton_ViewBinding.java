/*
 * Assigns ConnectionButton's four bound fields from views looked up by id in the source view, and
 * unbind clears them again. Each lookup is required and typed, so a missing id or a view of
 * another class fails the constructor. Unbind can be called only once, because it nulls target and
 * a second call throws.
 */
package com.belrarix.app.ui.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrarix.app.R;

public class ConnectionButton_ViewBinding implements Unbinder {
    public ConnectionButton target;

    public ConnectionButton_ViewBinding(ConnectionButton target, View source) {
        this.target = target;

        target.tvConnect = Utils.findRequiredViewAsType(source, R.id.tv_connect, "field 'tvConnect'", TextView.class);
        target.ivConnect = Utils.findRequiredViewAsType(source, R.id.iv_connect, "field 'ivConnect'", ImageView.class);
        target.connectBtn = Utils.findRequiredViewAsType(source, R.id.connect_btn, "field 'connectBtn'", FrameLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        ProgressBar progressBarReverse = Utils.findRequiredViewAsType(source, R.id.progress_bar_reverse, "field 'progressBarReverse'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        ConnectionButton target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing the fields makes a second call fail at the check above.
        this.target = null;

        target.tvConnect = null;
        target.ivConnect = null;
        target.connectBtn = null;
        target.progressBar = null;
    }
}
