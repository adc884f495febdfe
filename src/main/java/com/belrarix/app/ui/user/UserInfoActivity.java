package com.belrarix.app.ui.user;

import com.fg.vpn.BaseMvpActivity;

/**
 * This screen sets up nothing; it shows only its layout and title.
 */
public class UserInfoActivity extends BaseMvpActivity{

    @Override
    public void initViews() {

    }

    @Override
    public int getLayoutId() {
        return 2131492892;
    }

    @Override
    public int getTitleResId() {
        return 2131755037;
    }
}
