/*
 * Binds AppsActivity's check-all box and recycler view from the given root view, failing if either
 * id is missing or has the wrong type. unbind nulls those fields once and throws
 * IllegalStateException on a second call.
 */
package com.belrarix.app.ui.proxy;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrarix.app.R;

public class AppsActivity_ViewBinding implements Unbinder {
  public AppsActivity target;

  public AppsActivity_ViewBinding(AppsActivity target, View source) {
    this.target = target;

    target.checkAllApp = Utils.findRequiredViewAsType(source, R.id.check_all_app, "field 'checkAllApp'", CheckBox.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AppsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any repeated unbind hit the check above.
    this.target = null;

    target.checkAllApp = null;
    target.recyclerView = null;
  }
}
