/*
 * Assigns FaqActivity's required faq_list_view, typed as ExpandableListView, to faqListView and
 * sets it back to null on unbind, which can run only once before it throws.
 */
package com.belrarix.app.ui.faqs;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrarix.app.R;

public final class FaqActivity_ViewBinding implements Unbinder {
  public FaqActivity target;

  public FaqActivity_ViewBinding(FaqActivity target, View source) {
    this.target = target;

    target.faqListView = Utils.findRequiredViewAsType(source, R.id.faq_list_view, "field 'faqListView'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    FaqActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faqListView = null;
  }
}
