/*
 * Shows a rounded, cancelable dialog built from the dialog_single_round layout and forwards its
 * two button clicks, chosen by view id, to the listener it inherits from BaseRoundDialog.
 * createAndShow builds and shows it in one call.
 */
package com.belrarix.app.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fg.vpn.BaseRoundDialog;
import com.belrarix.app.R;

public class SingleRoundDialog extends BaseRoundDialog implements View.OnClickListener {

    @BindView(R.id.tv_dialog_title)
    public TextView tvDialogTitle;
    @BindView(R.id.action_cancel_btn)
    public TextView actionCancelBtn;
    @BindView(R.id.action_ok_btn)
    public TextView actionOkBtn;
    public String message;

    public SingleRoundDialog(Activity context, int resId) {
        super(context, R.style.RoundDialogTheme);
        // The resource id is resolved to text right away through the Activity, so an unknown id
        // throws here and not later.
        String message = context.getString(resId);
        this.setCancelable(true);
        this.setContentView(R.layout.dialog_single_round);
        this.message = message;
    }

    /**
     * 快捷创建并展示
     */
    public static SingleRoundDialog createAndShow(Activity context, int resId) {
        SingleRoundDialog dialog = new SingleRoundDialog(context, resId);
        dialog.show();
        return dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any other view id is ignored, and so are both buttons while listener is null.
        if (id == R.id.action_cancel_btn) {
            if (listener != null) {
                listener.onCancel();
            }
        } else if (id == R.id.action_ok_btn) {
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

}
