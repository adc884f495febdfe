/*
 * Answers a connection-mode confirmation dialog: confirming marks the handler's selection, asks
 * the fragment's presenter to switch the connection mode, then closes the dialog, while cancelling
 * only closes it.
 */
package com.fg.vpn;

import com.belrarix.app.ui.dialog.SingleRoundDialog;
import com.belrarix.app.ui.main.ConnectionModeFragment.ModeSelectionHandler;

public class ConfirmDialogCallback implements BaseRoundDialog.DialogListener {

  public final ModeSelectionHandler handler;
  public final SingleRoundDialog dialog;

  public ConfirmDialogCallback(ModeSelectionHandler handler, SingleRoundDialog dialog) {
    this.handler = handler;
    this.dialog = dialog;
  }

  @Override
  public void onConfirm() {
    handler.select();
    handler.fragment.getPresenter().switchConnectionMode();
    dialog.dismiss();
  }

  @Override
  public void onCancel() {
    dialog.dismiss();
  }
}
