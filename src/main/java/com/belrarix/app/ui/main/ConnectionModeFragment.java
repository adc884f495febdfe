/*
 * Shows the connection-mode picker. initViews hands each pick to a ModeSelectionHandler and
 * subscribes a ModeStateCallback to the "vpn_state" event, and onDestroyView ends that
 * subscription before the view goes. The handler remembers the picker and position of the last
 * pick. It opens a confirm dialog and gives it a ConfirmDialogCallback built from the handler and
 * the dialog. select then marks the remembered position's view as selected.
 */
package com.belrarix.app.ui.main;

import butterknife.BindView;

import com.belrarix.app.ui.dialog.SingleRoundDialog;
import com.fg.vpn.BaseMvpFragment;
import com.fg.vpn.ConfirmDialogCallback;
import com.fg.vpn.BasePresenter;
import com.fg.vpn.ConnectionPresenter;
import com.fg.vpn.FragmentView;
import com.fg.vpn.MvpHelper;
import com.fg.vpn.ModeStateCallback;
import com.fg.vpn.PresenterBase;
import com.fg.vpn.RxBus;
import com.belrarix.app.R;
import com.belrarix.app.ui.views.ConnectionModeView;

import io.reactivex.disposables.Disposable;

public class ConnectionModeFragment extends BaseMvpFragment implements FragmentView {
  @BindView(R.id.connection_mode_view)
  public ConnectionModeView connectionModeView;
  /**
   * Made in initViews and ended in onDestroyView, so each new view of the fragment gets its own
   * subscription.
   */
  public Disposable vpnStateSubscription;

  @Override
  public ConnectionPresenter getPresenter() {
    BasePresenter presenter = presenter();
    // Null whenever the presenter is not a ConnectionPresenter.
    if (presenter instanceof ConnectionPresenter) {
      return (ConnectionPresenter) presenter;
    } else {
      return null;
    }
  }

  @Override
  public PresenterBase createPresenter() {
    return new BasePresenter<>();
  }

  @Override
  public void initViews() {
    // A picked mode is confirmed in a dialog by ModeSelectionHandler.
    connectionModeView.setOnModeSelection(new ModeSelectionHandler(this));

    vpnStateSubscription = RxBus.instance.subscribe("vpn_state", new ModeStateCallback(this));
  }

  @Override
  public void onDestroyView() {
    // The subscription ends with the view that initViews made it for.
    RxBus.instance.unsubscribe(vpnStateSubscription);
    super.onDestroyView();
  }

  @Override
  public void showMessage(int resId) {
    MvpHelper.showMessage(this, resId);
  }

  @Override
  public void showMessage(String title, String message) {
    MvpHelper.showMessage(this, title, message);
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_connection_mode;
  }

  /**
   * Asks in a dialog whether to switch to the picked mode now; confirming takes it as the selected
   * and stored one and switches the connection mode through the presenter.
   */
  public static class ModeSelectionHandler implements ConnectionModeView.ModeSelectionListener {
    public final ConnectionModeFragment fragment;
    /**
     * parent and position carry the last pick from onSelection to select. They are unset until
     * onSelection runs, so select has to follow it.
     */
    public ConnectionModeView parent;
    public int position;

    public ModeSelectionHandler(ConnectionModeFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onSelection(ConnectionModeView parent, int position) {
      this.parent = parent;
      this.position = position;
      SingleRoundDialog dialog = new SingleRoundDialog(fragment.getActivity(), R.string.switch_mode_message);
      // The callback receives this handler, whose stored parent and position are what select uses.
      dialog.listener = new ConfirmDialogCallback(this, dialog);
      dialog.show();
    }

    public void select() {
      // Picks the mode view at the remembered index; for example, position 1 selects
      // modeViews.get(1).
      parent.setSelectedView(parent.modeViews.get(position));
    }
  }
}
