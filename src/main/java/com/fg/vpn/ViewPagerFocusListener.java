package com.fg.vpn;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class ViewPagerFocusListener extends ViewPager2.o {

    public final ViewPager2 pager;

    public ViewPagerFocusListener(ViewPager2 pager) {
        this.pager = pager;
    }

    @Override
    public void w(int position) {
        pager.clearFocus();
        // If the pager still has focus after clearing it, focus is requested forward.
        if (pager.hasFocus()) {
            pager.e.requestFocus(View.FOCUS_FORWARD);
        }
    }
}
