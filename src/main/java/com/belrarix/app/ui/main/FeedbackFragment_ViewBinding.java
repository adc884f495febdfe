/*
 * Binds the feedback button of FeedbackFragment. A debounced tap calls AppPrefs.sendEmail with a
 * fixed recipient, the subject "Feedback" and an empty body, without calling into the fragment.
 * unbind detaches that listener and throws IllegalStateException if called a second time.
 */
package com.belrarix.app.ui.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fg.vpn.AppPrefs;
import com.belrarix.app.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  public FeedbackFragment target;

  public View feedbackView;

  public FeedbackFragment_ViewBinding(FeedbackFragment fragment, View source) {
    this.target = fragment;

    View feedbackBtn = Utils.findRequiredView(source, R.id.tv_feedback_btn, "field 'tvFeedbackBtn' and method 'onViewClicked'");
    TextView feedbackText = Utils.castView(feedbackBtn, R.id.tv_feedback_btn, "field 'tvFeedbackBtn'", TextView.class);
    this.feedbackView = feedbackBtn;
    feedbackBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler never touches the fragment, so it keeps working whatever state the fragment
        // is in.
        AppPrefs.sendEmail("feedback@app.example", "Feedback", "");
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackFragment fragment = this.target;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // No fragment fields were filled at bind time, so only the button's listener and reference
      // need clearing.
      this.target = null;
      this.feedbackView.setOnClickListener(null);
      this.feedbackView = null;
    }
  }
}
