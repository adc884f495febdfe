package com.fg.vpn;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

/**
 * Forwards each page event to every registered callback, in list order.
 */
public final class PageCallbackDispatcher extends ViewPager2.OnPageChangeCallback {

    @Override
    public void k(int position) {
        try {
            // A callback that adds or removes callbacks during this loop may make the iterator
            // fail; that failure is rethrown as IllegalStateException.
            for (ViewPager2.OnPageChangeCallback callback : callbacks) {
                callback.k(position);
            }
        } catch (ConcurrentModificationException e) {
            throwConcurrentModification(e);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        try {
            for (ViewPager2.OnPageChangeCallback callback : callbacks) {
                callback.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        } catch (ConcurrentModificationException e) {
            throwConcurrentModification(e);
        }
    }

    @Override
    public void w(int state) {
        try {
            for (ViewPager2.OnPageChangeCallback callback : callbacks) {
                callback.w(state);
            }
        } catch (ConcurrentModificationException e) {
            throwConcurrentModification(e);
        }
    }

    public final List<ViewPager2.OnPageChangeCallback> callbacks;

    public PageCallbackDispatcher(int initialCapacity) {
        // Only pre-sizes the list; more callbacks can still be added.
        this.callbacks = new ArrayList(initialCapacity);
    }

    /**
     * Always throws; it never returns normally.
     */
    public final void throwConcurrentModification(ConcurrentModificationException e) {
        throw new IllegalStateException(
                "Adding and removing callbacks during dispatch to callbacks is not"
                        + " supported",
                e);
    }
}
