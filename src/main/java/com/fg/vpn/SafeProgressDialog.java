/*
 * Progress dialog that skips dismissal once its host Activity is finishing, and that prints errors
 * from dismissal instead of throwing them.
 */
package com.fg.vpn;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

public class SafeProgressDialog extends ProgressDialog {

    public Activity activity;

    public SafeProgressDialog(Context context, int theme) {
        super(context, theme);
        // The context must be an Activity, or this cast throws.
        activity = (Activity) context;
    }

    @Override
    public void dismiss() {
        if (activity != null && !activity.isFinishing()) {
            try {
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
