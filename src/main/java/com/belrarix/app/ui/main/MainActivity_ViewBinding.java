/*
 * ButterKnife-style binder for MainActivity. The constructor looks up the required views by id in
 * source and writes navView and drawer into the target. unbind nulls those fields and drops the
 * target, so a second unbind throws.
 */
package com.belrarix.app.ui.main;

import android.view.View;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.belrarix.app.R;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Only a local keeps frame_rate, but the required lookup still fails when the layout lacks
        // that view.
        FrameLayout rateLayout = Utils.findRequiredViewAsType(source, R.id.frame_rate, "field 'rateLayout'", FrameLayout.class);
        target.navView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navView'", NavigationView.class);
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // The first unbind nulls target, so this check rejects any repeat call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.navView = null;
        target.drawer = null;
    }
}
