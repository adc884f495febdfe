/*
 * Binds ExitAppActivity's icon field to the layout view with that id and type, and unbind clears
 * it once; a second unbind throws IllegalStateException because the target is already null.
 */
package com.belrarix.app.ui;

import android.view.View;
import android.widget.ImageView;

import com.belrarix.app.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ExitAppActivity_ViewBinding implements Unbinder {
    public ExitAppActivity target;

    public ExitAppActivity_ViewBinding(ExitAppActivity target, View source) {
        this.target = target;

        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    }

    @Override
    public void unbind() {
        ExitAppActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
    }
}
