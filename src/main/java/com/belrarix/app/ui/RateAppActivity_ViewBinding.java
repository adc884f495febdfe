/*
 * Binds RateAppActivity's three buttons by id and type from the source view and clears them on
 * unbind. The target reference is nulled before the fields, so a second unbind hits the guard and
 * throws IllegalStateException.
 */
package com.belrarix.app.ui;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.belrarix.app.R;

public class RateAppActivity_ViewBinding implements Unbinder {
    public RateAppActivity target;

    public RateAppActivity_ViewBinding(RateAppActivity target, View source) {
        this.target = target;

        target.rateNextBtn = Utils.findRequiredViewAsType(source, R.id.rate_next_btn, "field 'rateNextBtn'", Button.class);
        target.feedbackBtn = Utils.findRequiredViewAsType(source, R.id.feedback_btn, "field 'feedbackBtn'", Button.class);
        target.rateBtn = Utils.findRequiredViewAsType(source, R.id.rate_btn, "field 'rateBtn'", Button.class);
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
