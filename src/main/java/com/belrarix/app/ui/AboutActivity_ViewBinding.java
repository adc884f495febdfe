/*
 * Connects AboutActivity's three view fields to views in the layout and clears them again. The
 * constructor fills each field from the source view by id and expected type. unbind nulls them and
 * may run only once, because a second call finds target null and throws IllegalStateException.
 */
package com.belrarix.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrarix.app.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AboutActivity_ViewBinding implements Unbinder {
    public AboutActivity target;

    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;

        target.aboutVer = Utils.findRequiredViewAsType(source, R.id.about_ver, "field 'aboutVer'", TextView.class);
        target.privacy = Utils.findRequiredViewAsType(source, R.id.privacy, "field 'privacy'", TextView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.aboutVer = null;
        target.privacy = null;
        target.icon = null;
    }
}
