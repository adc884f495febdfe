/*
 * Fills ConnectionModeView's four label fields with typed, required lookups in the source view and
 * clears them on unbind. ConnectionModeView builds its mode map and tags from these fields right
 * after it binds, so the lookups have to succeed before that code runs.
 */
package com.belrarix.app.ui.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.belrarix.app.R;

public class ConnectionModeView_ViewBinding implements Unbinder {
    public ConnectionModeView target;

    public ConnectionModeView_ViewBinding(ConnectionModeView target, View source) {
        this.target = target;

        target.connectMode0 = Utils.findRequiredViewAsType(source, R.id.connect_mode_0, "field 'connectMode0'", TextView.class);
        target.connectMode1 = Utils.findRequiredViewAsType(source, R.id.connect_mode_1, "field 'connectMode1'", TextView.class);
        target.connectMode2 = Utils.findRequiredViewAsType(source, R.id.connect_mode_2, "field 'connectMode2'", TextView.class);
        target.connectMode3 = Utils.findRequiredViewAsType(source, R.id.connect_mode_3, "field 'connectMode3'", TextView.class);
        LinearLayout connectOptionsLayout = Utils.findRequiredViewAsType(source, R.id.connect_options_layout, "field 'connectOptionsLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ConnectionModeView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is nulled first, so a second unbind throws instead of clearing the fields twice.
        // The listeners and tags that ConnectionModeView set are not removed here.
        this.target = null;

        target.connectMode0 = null;
        target.connectMode1 = null;
        target.connectMode2 = null;
        target.connectMode3 = null;
    }
}
