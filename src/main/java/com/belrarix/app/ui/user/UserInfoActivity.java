/*
 * User info screen that only supplies its layout and title resource to the base activity, with
 * nothing set up in initViews.
 */
package com.belrarix.app.ui.user;

import com.belrarix.app.R;
import com.fg.vpn.BaseMvpActivity;

public class UserInfoActivity extends BaseMvpActivity{

    @Override
    public void initViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public int getTitleResId() {
        return R.string.title_user_info;
    }
}
