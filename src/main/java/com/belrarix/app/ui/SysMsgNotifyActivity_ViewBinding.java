/*
 * Fills SysMsgNotifyActivity's three view fields from a source view and clears them on unbind,
 * following ButterKnife's binding contract.
 */
package com.belrarix.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.belrarix.app.R;

public class SysMsgNotifyActivity_ViewBinding implements Unbinder {
  public SysMsgNotifyActivity target;

  public SysMsgNotifyActivity_ViewBinding(SysMsgNotifyActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is of another type; the quoted text names the field
    // in that error.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.infoTxt = Utils.findRequiredViewAsType(source, R.id.info_txt, "field 'infoTxt'", TextView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
  }

  @Override
  public void unbind() {
    SysMsgNotifyActivity target = this.target;
    // unbind works once; a second call throws because target was nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.infoTxt = null;
    target.btnOk = null;
  }
}
