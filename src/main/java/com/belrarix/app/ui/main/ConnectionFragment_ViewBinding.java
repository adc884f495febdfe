/*
 * Binds ConnectionFragment to its layout. Required views are looked up by id, and the connection
 * button and flag image are stored in the fragment. The server-region and proxy-app rows get
 * debouncing click listeners that pass the tapped view to onViewClicked, which switches on its id.
 * Both rows are kept so unbind can remove their listeners. unbind clears target first, so a second
 * call throws IllegalStateException.
 */
package com.belrarix.app.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrarix.app.R;
import com.belrarix.app.ui.views.ConnectionButton;

public class ConnectionFragment_ViewBinding implements Unbinder {
  public ConnectionFragment target;

  public View serverRegionView;

  public View proxyAppView;

  public ConnectionFragment_ViewBinding(ConnectionFragment fragment, View source) {
    this.target = fragment;

    // findRequiredViewAsType throws when the id is absent or has another type, so a layout
    // mismatch fails here at bind time.
    fragment.connectionButton = Utils.findRequiredViewAsType(source, R.id.connection_button, "field 'connectionButton'", ConnectionButton.class);
    View serverRegionLayout = Utils.findRequiredView(source, R.id.server_region_layout, "field 'serverRegionLayout' and method 'onViewClicked'");
    LinearLayout regionLayout = Utils.castView(serverRegionLayout, R.id.server_region_layout, "field 'serverRegionLayout'", LinearLayout.class);
    this.serverRegionView = serverRegionLayout;
    // The view itself is forwarded because the same onViewClicked handles both rows by id.
    serverRegionLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    View proxyAppLayout = Utils.findRequiredView(source, R.id.proxy_app_layout, "field 'proxyAppLayout' and method 'onViewClicked'");
    LinearLayout appLayout = Utils.castView(proxyAppLayout, R.id.proxy_app_layout, "field 'proxyAppLayout'", LinearLayout.class);
    this.proxyAppView = proxyAppLayout;
    proxyAppLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    fragment.ivCountryFlag = Utils.findRequiredViewAsType(source, R.id.iv_country_flag, "field 'ivCountryFlag'", ImageView.class);
  }

  @Override
  public void unbind() {
    ConnectionFragment fragment = this.target;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // With target cleared first, any later unbind stops at the exception instead of touching
      // views that are already null.
      this.target = null;
      fragment.connectionButton = null;
      fragment.ivCountryFlag = null;
      this.serverRegionView.setOnClickListener(null);
      this.serverRegionView = null;
      this.proxyAppView.setOnClickListener(null);
      this.proxyAppView = null;
    }
  }
}
