/*
 * Shows a centred, full-width message dialog built from intent extras: an info text, an optional
 * image loaded with Picasso, and an OK button. initViews sizes the window, binds the views with
 * ButterKnife, copies the extras into fields and fills the views. onClick later acts on the saved
 * type and url. Type 1 opens url with an ACTION_VIEW intent in a new task, and type 2 passes it to
 * AppPrefs.openUrl. Any other type, including the -1 used when the extra is missing, only closes
 * the dialog. Back also closes it.
 */
package com.belrarix.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrarix.app.R;
import com.fg.vpn.AppPrefs;
import com.fg.vpn.BaseMvpActivity;
import com.squareup.picasso.Picasso;

public class SysMsgNotifyActivity extends BaseMvpActivity implements View.OnClickListener {
    public Picasso picasso;
    @BindView(R.id.imageView)
    public ImageView imageView;
    @BindView(R.id.info_txt)
    public TextView infoTxt;
    @BindView(R.id.btn_ok)
    public Button btnOk;

    public int type;
    public String url, imgUrl, info;

    @Override
    public void initViews() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // Must run before btnOk and infoTxt are used below, because the binding fills those
        // fields.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        picasso = Picasso.get();
        new Handler();
        if (intent != null) {
            intent.getStringExtra("title");
            info = intent.getStringExtra("info");
            imgUrl = intent.getStringExtra("imgUrl");
            url = intent.getStringExtra("url");
            // -1 when the extra is absent, which matches neither branch in onClick.
            type = intent.getIntExtra("type", -1);
            intent.getIntExtra("id", -1);
        }

        btnOk.setOnClickListener(this);
        // If the intent was null, info stays null and the text view is left empty.
        infoTxt.setText(info);

        // isEmpty is true for both null and "", so no image load starts when the extra is missing.
        if (!TextUtils.isEmpty(imgUrl)) {
            picasso.load(imgUrl).into(imageView);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sys_msg;
    }

    @Override
    public void onClick(View v) {
        if (type == 1) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (type == 2) {
            AppPrefs.openUrl(this, url);
        }
        // Reached for every type, so a tap on OK always closes the dialog.
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so super does not handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
