/*
 * Binds IPInfoFragment to its layout. The location title is stored in the fragment, and the info
 * block gets a debouncing click listener that calls the fragment's no-argument onViewClicked.
 * unbind nulls the title, detaches the listener and throws IllegalStateException on a second call.
 */
package com.belrarix.app.ui.main;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrarix.app.R;

public class IPInfoFragment_ViewBinding implements Unbinder {
  public IPInfoFragment target;

  public View ipInfoView;

  public IPInfoFragment_ViewBinding(IPInfoFragment fragment, View source) {
    this.target = fragment;

    TextView tvLocationBtn = Utils.findRequiredViewAsType(source, R.id.tv_location_btn, "field 'tvLocationBtn'", TextView.class);
    // findRequiredViewAsType throws when the id is absent or the view is not a TextView, so a
    // layout mismatch shows at bind time.
    fragment.tvLocationTitle = Utils.findRequiredViewAsType(source, R.id.tv_location_title, "field 'tvLocationTitle'", TextView.class);
    View ipInfoLayout = Utils.findRequiredView(source, R.id.ip_info_layout, "field 'ipInfoLayout' and method 'onViewClicked'");
    RelativeLayout infoLayout = Utils.castView(ipInfoLayout, R.id.ip_info_layout, "field 'ipInfoLayout'", RelativeLayout.class);
    this.ipInfoView = ipInfoLayout;
    ipInfoLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is not passed on, because this onViewClicked takes no argument and
        // handles only this one view.
        fragment.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    IPInfoFragment fragment = this.target;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Clearing target first makes a repeated unbind throw instead of reaching views that are
      // already released.
      this.target = null;
      fragment.tvLocationTitle = null;
      this.ipInfoView.setOnClickListener(null);
      this.ipInfoView = null;
    }
  }
}
