/*
 * Fills SmallNativeAdFragment's adContainer from a source view and clears it on unbind, following
 * ButterKnife's binding contract.
 */
package com.belrarix.app.ui.ads;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.belrarix.app.R;

public class SmallNativeAdFragment_ViewBinding implements Unbinder {
  public SmallNativeAdFragment target;

  public SmallNativeAdFragment_ViewBinding(SmallNativeAdFragment target, View source) {
    this.target = target;

    // Throws if adContainer is absent or is not an AdLinearLayout.
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", AdLinearLayout.class);
  }

  @Override
  public void unbind() {
    SmallNativeAdFragment target = this.target;
    // unbind works once; a second call throws because target was nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adContainer = null;
  }
}
