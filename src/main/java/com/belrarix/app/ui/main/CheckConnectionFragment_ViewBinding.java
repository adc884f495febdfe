/*
 * Connects CheckConnectionFragment to its inflated layout. The constructor looks up each required
 * view by id and stores the label, progress bar and title in the fragment's fields. It puts
 * debouncing click listeners on the button layout and the title, and both pass the tapped view to
 * the fragment's onViewClicked. The target and both clicked views are kept so unbind can detach
 * the listeners and null the fragment's fields. Only one unbind is allowed, since the first clears
 * target and a second throws IllegalStateException.
 */
package com.belrarix.app.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrarix.app.R;

public class CheckConnectionFragment_ViewBinding implements Unbinder {
  public CheckConnectionFragment target;

  public View btnLayoutView;

  public View titleView;

  public CheckConnectionFragment_ViewBinding(CheckConnectionFragment fragment, View source) {
    this.target = fragment;

    ImageView whiteCircleIv = Utils.findRequiredViewAsType(source, R.id.iv_white_circle, "field 'ivCheckIcon'", ImageView.class);
    // findRequiredViewAsType throws when the id is missing from the layout or has another type, so
    // a layout change fails here at bind time rather than later.
    fragment.tvCheckBtn = Utils.findRequiredViewAsType(source, R.id.tv_check_btn, "field 'tvCheckBtn'", TextView.class);
    fragment.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    View btnLayout = Utils.findRequiredView(source, R.id.btn_layout, "field 'btnLayout' and method 'onViewClicked'");
    FrameLayout frameLayout = Utils.castView(btnLayout, R.id.btn_layout, "field 'btnLayout'", FrameLayout.class);
    this.btnLayoutView = btnLayout;
    // The tapped view is passed on so onViewClicked can switch on its id. The debouncing listener
    // drops taps that follow too closely on one another.
    btnLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    View tvCheckTitle = Utils.findRequiredView(source, R.id.tv_check_title, "field 'tvCheckTitle' and method 'onViewClicked'");
    fragment.tvCheckTitle = Utils.castView(tvCheckTitle, R.id.tv_check_title, "field 'tvCheckTitle'", TextView.class);
    this.titleView = tvCheckTitle;
    tvCheckTitle.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CheckConnectionFragment fragment = this.target;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Clearing target before anything else is what makes a repeated unbind reach the exception
      // above.
      this.target = null;
      fragment.tvCheckBtn = null;
      fragment.progressBar = null;
      fragment.tvCheckTitle = null;
      this.btnLayoutView.setOnClickListener(null);
      this.btnLayoutView = null;
      this.titleView.setOnClickListener(null);
      this.titleView = null;
    }
  }
}
