package com.fg.vpn;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerCallbackHolder {
    public final PagerScrollCallback callback;

    /**
     * Only the callback is kept; the pager and recycler view are not stored.
     */
    public PagerCallbackHolder(ViewPager2 rvViewPag2, PagerScrollCallback RecyclerCb, RecyclerView RecyclerViews) {
        callback = RecyclerCb;
    }

}
