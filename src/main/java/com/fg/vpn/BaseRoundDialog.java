/*
 * Full-screen dialog base whose show, dismiss and cancel act only while the owning activity exists
 * and is not finishing, printing rather than throwing any failure. onCreate stretches the window,
 * binds views with ButterKnife and wires the title and both buttons of a SingleRoundDialog, so the
 * instance must be that subclass. The listener field carries confirm and cancel callbacks.
 */
package com.fg.vpn;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.belrarix.app.R;
import com.belrarix.app.ui.dialog.SingleRoundDialog;

public class BaseRoundDialog extends Dialog {


    public DialogListener listener;
    public Activity activity;


    public BaseRoundDialog(Activity activity, int themeId) {
        super(activity, themeId);
        this.activity = activity;

    }

    @Override
    public void cancel() {

        // With a null activity the call is never forwarded, so the dialog stays open.
        if (activity != null && !activity.isFinishing())
            try {
                super.cancel();
            } catch (Exception e) {

                e.printStackTrace();
            }
    }

    @Override
    public void dismiss() {

        if (activity != null && !activity.isFinishing())
            try {
                super.dismiss();
            } catch (Exception e) {

                e.printStackTrace();
            }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        ButterKnife.bind(this);
        // The cast is outside the try, so only a SingleRoundDialog instance gets past this line.
        SingleRoundDialog singleRoundDialog = (SingleRoundDialog)this;

        try {
            // If a bound view or the message is missing, the dialog dismisses itself instead of
            // showing half-wired.
            singleRoundDialog.tvDialogTitle.setText(singleRoundDialog.message);
            singleRoundDialog.actionCancelBtn.setOnClickListener(singleRoundDialog);
            singleRoundDialog.actionOkBtn.setOnClickListener(singleRoundDialog);
        }catch (Exception e)
        {
            e.printStackTrace();
            singleRoundDialog.dismiss();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        getWindow().setWindowAnimations(R.style.DialogAnimation);
    }

    @Override
    public void show() {
        if(activity!=null && !activity.isFinishing()) {
            try {
                super.show();
                // The navigation bar color is set after super.show and only on API 21 and later,
                // where setNavigationBarColor exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    int color = getContext().getResources().getColor(R.color.colorPrimaryDark);

                    getWindow().setNavigationBarColor(color);
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    public interface DialogListener {
        void onConfirm();

        void onCancel();
    }
}
