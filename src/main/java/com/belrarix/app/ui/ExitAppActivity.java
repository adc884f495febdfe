/*
 * Shows a title-less screen with an icon and closes itself six seconds after initViews runs.
 * onKeyDown reports every key as handled, so back and other keys do not end it early; the timed
 * finish is the only exit this class provides.
 */
package com.belrarix.app.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import com.belrarix.app.R;

import com.fg.vpn.BaseMvpActivity;

import java.util.concurrent.TimeUnit;

public class ExitAppActivity extends BaseMvpActivity implements View.OnClickListener {

    @BindView(R.id.icon)
    public ImageView icon;

    @Override
    public void beforeSetContent() {
        // requestFeature must run before the content view is set, which is why it sits in
        // beforeSetContent.
        Window window = this.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        icon.postDelayed(this::finish, TimeUnit.SECONDS.toMillis(6));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exit_app;
    }

    @Override
    public int getTitleResId() {
        return R.string.title_about;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

}
