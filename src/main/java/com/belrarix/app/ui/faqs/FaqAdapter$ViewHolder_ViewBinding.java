/*
 * Binds the tv_faq TextView of one FAQ row to the tvFaq field of a FaqAdapter.ViewHolder.
 * ButterKnife.bind in the ViewHolder constructor finds this class by that holder's binary class
 * name plus _ViewBinding.
 */
package com.belrarix.app.ui.faqs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrarix.app.R;

public class FaqAdapter$ViewHolder_ViewBinding implements Unbinder {
  public FaqAdapter.ViewHolder target;

  public FaqAdapter$ViewHolder_ViewBinding(FaqAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvFaq = Utils.findRequiredViewAsType(source, R.id.tv_faq, "field 'tvFaq'", TextView.class);
  }

  @Override
  public void unbind() {
    FaqAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFaq = null;
  }
}
