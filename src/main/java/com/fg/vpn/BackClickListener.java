/*
 * Forwards each click on the view it is attached to into the host activity's onBackPressed.
 */
package com.fg.vpn;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    public final BaseMvpActivity host;

    public BackClickListener(BaseMvpActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.host.onBackPressed();
    }
}
