package com.belrarix.app.ui;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the three buttons by the same ids that onClick switches on. unbind clears them and throws
 * on a second call.
 */
public class RateAppActivity_ViewBinding implements Unbinder {
    public RateAppActivity target;

    public RateAppActivity_ViewBinding(RateAppActivity target, View source) {
        this.target = target;

        target.rateNextBtn = Utils.findRequiredViewAsType(source, 2131296656, "field 'rateNextBtn'", Button.class);
        target.feedbackBtn = Utils.findRequiredViewAsType(source, 2131296491, "field 'feedbackBtn'", Button.class);
        target.rateBtn = Utils.findRequiredViewAsType(source, 2131296653, "field 'rateBtn'", Button.class);
    }

    @Override
    public void unbind() {
        RateAppActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rateNextBtn = null;
        target.feedbackBtn = null;
        target.rateBtn = null;
    }
}
