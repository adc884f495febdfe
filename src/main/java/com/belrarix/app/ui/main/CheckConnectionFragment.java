/*
 * Runs a network reachability check for the screen. A tap on either bound view hides the check
 * label and shows the progress bar. It then runs an ApiRequest for a fixed https address on an IO
 * thread. The outcome comes back on the main thread to a success consumer, which gets this
 * fragment and the tap's start time, or to an error consumer, which gets this fragment. View
 * fields are filled and cleared by the matching view binding class.
 */
package com.belrarix.app.ui.main;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fg.vpn.ApiRequest;
import com.fg.vpn.BaseMvpFragment;
import com.fg.vpn.BasePresenter;
import com.fg.vpn.CheckErrorConsumer;
import com.fg.vpn.CheckSuccessConsumer;
import com.fg.vpn.ConnectionPresenter;
import com.fg.vpn.EmptyCallbacks;
import com.fg.vpn.FragmentView;
import com.fg.vpn.MvpHelper;
import com.fg.vpn.PresenterBase;
import com.belrarix.app.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CheckConnectionFragment extends BaseMvpFragment implements FragmentView  {
  @BindView(R.id.tv_check_btn)
  public TextView tvCheckBtn;
  @BindView(R.id.progress_bar)
  public ProgressBar progressBar;
  @BindView(R.id.tv_check_title)
  public TextView tvCheckTitle;

  @Override
  public PresenterBase getPresenter() {
    BasePresenter presenter = presenter();
    // Gives back the presenter only when it is a ConnectionPresenter and null otherwise, so
    // callers must allow for null.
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

  @OnClick({R.id.btn_layout, R.id.tv_check_title})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      // Both ids start the same check. The label is hidden and the progress bar shown before the
      // request begins, and this method does not switch them back itself.
      case R.id.btn_layout:
      case R.id.tv_check_title:
        tvCheckBtn.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // Taken before subscribing so the success consumer receives the moment the tap was
        // handled.
        long startTime = System.currentTimeMillis();
        ApiRequest apiRequest = new ApiRequest(null, "https://www.google.com", null);
        // subscribeOn moves the request onto an IO thread, and observeOn delivers results on the
        // main thread where views may be touched. The last two arguments are the completion action
        // and the on-subscribe consumer, both empty.
        Observable.create(apiRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new CheckSuccessConsumer(this, startTime), new CheckErrorConsumer(this),
                EmptyCallbacks.EMPTY_ACTION, EmptyCallbacks.EMPTY_CONSUMER);
        break;
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_check_connection;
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
