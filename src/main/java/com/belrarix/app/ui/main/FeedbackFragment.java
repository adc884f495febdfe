/*
 * Feedback screen that supplies its layout id and a BasePresenter, and passes messages on to
 * MvpHelper. The feedback button's click behaviour is set up in its view binding class.
 */
package com.belrarix.app.ui.main;

import com.fg.vpn.BaseMvpFragment;
import com.fg.vpn.BasePresenter;
import com.fg.vpn.ConnectionPresenter;
import com.fg.vpn.FragmentView;
import com.fg.vpn.MvpHelper;
import com.fg.vpn.PresenterBase;
import com.belrarix.app.R;

public class FeedbackFragment extends BaseMvpFragment implements FragmentView  {

  @Override
  public PresenterBase getPresenter() {
    BasePresenter presenter = presenter();
    // Hands back the presenter only when it is a ConnectionPresenter, otherwise null.
    if (presenter instanceof ConnectionPresenter) {
      return presenter;
    } else {
      return null;
    }
  }

  @Override
  public PresenterBase createPresenter() {
    return new BasePresenter<>();
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_feedback;
  }

  @Override
  public void initViews() {

  }

  @Override
  public void showMessage(int resId) {
    MvpHelper.showMessage(this, resId);
  }

  @Override
  public void showMessage(String title, String message) {
    MvpHelper.showMessage(this, title, message);
  }
}
