/*
 * ButterKnife-style binder for TrafficsFragment. The constructor finds the two required speed text
 * views in source and assigns them to the fragment. unbind nulls them along with the target, and a
 * second call throws IllegalStateException.
 */
package com.belrarix.app.ui.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrarix.app.R;

public class TrafficsFragment_ViewBinding implements Unbinder {
    public TrafficsFragment target;

    public TrafficsFragment_ViewBinding(TrafficsFragment target, View source) {
        this.target = target;

        target.tvSpeedUpload = Utils.findRequiredViewAsType(source, R.id.tv_speedUpload, "field 'tvSpeedUpload'", TextView.class);
        target.tvSpeedDownload = Utils.findRequiredViewAsType(source, R.id.tv_speedDownload, "field 'tvSpeedDownload'", TextView.class);
    }

    @Override
    public void unbind() {
        TrafficsFragment target = this.target;
        // A null target means unbind has already run once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvSpeedUpload = null;
        target.tvSpeedDownload = null;
    }
}
