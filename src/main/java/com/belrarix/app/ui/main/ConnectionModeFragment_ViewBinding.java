/*
 * Binds the mode picker view of ConnectionModeFragment by id in the constructor and nulls it in
 * unbind. No click listeners are set here. A second unbind throws IllegalStateException because
 * the first clears target.
 */
package com.belrarix.app.ui.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrarix.app.R;
import com.belrarix.app.ui.views.ConnectionModeView;

public class ConnectionModeFragment_ViewBinding implements Unbinder {
  public ConnectionModeFragment target;

  public ConnectionModeFragment_ViewBinding(ConnectionModeFragment fragment, View source) {
    this.target = fragment;

    // Fails at bind time if the layout lacks this id or the view is not a ConnectionModeView.
    fragment.connectionModeView = Utils.findRequiredViewAsType(source, R.id.connection_mode_view, "field 'connectionModeView'", ConnectionModeView.class);
  }

  @Override
  public void unbind() {
    ConnectionModeFragment fragment = this.target;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      fragment.connectionModeView = null;
    }
  }
}
