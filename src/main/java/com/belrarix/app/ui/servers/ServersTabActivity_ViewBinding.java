/*
 * Binds ServersTabActivity's tab strip and view pager from the root view, failing if either id is
 * missing or has the wrong type. unbind nulls both fields and throws IllegalStateException if the
 * bindings were already cleared.
 */
package com.belrarix.app.ui.servers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.belrarix.app.R;

public class ServersTabActivity_ViewBinding implements Unbinder {
  public ServersTabActivity target;

  public ServersTabActivity_ViewBinding(ServersTabActivity target, View source) {
    this.target = target;

    target.viewPagerTab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewPagerTab'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ServersTabActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any repeated unbind hit the check above.
    this.target = null;

    target.viewPagerTab = null;
    target.viewPager = null;
  }
}
