/*
 * Looks up the three required TextViews of SingleRoundDialog in a source view and assigns them to
 * the dialog's fields, then sets those fields back to null on unbind.
 */
package com.belrarix.app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrarix.app.R;

public class SingleRoundDialog_ViewBinding implements Unbinder {
  public SingleRoundDialog target;

  public SingleRoundDialog_ViewBinding(SingleRoundDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view is not a TextView.
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    target.actionCancelBtn = Utils.findRequiredViewAsType(source, R.id.action_cancel_btn, "field 'actionCancelBtn'", TextView.class);
    target.actionOkBtn = Utils.findRequiredViewAsType(source, R.id.action_ok_btn, "field 'actionOkBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    SingleRoundDialog target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of touching the
    // dialog again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogTitle = null;
    target.actionCancelBtn = null;
    target.actionOkBtn = null;
  }
}
