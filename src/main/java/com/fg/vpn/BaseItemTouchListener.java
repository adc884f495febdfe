/*
 * Watches touches on the apps list for single taps, maps each tap to an adapter position, toggles
 * that AppItem and recomputes the all-apps flag. It always returns false, so the list keeps
 * scrolling and rows still get their own touches.
 */
package com.fg.vpn;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrarix.app.ui.proxy.AppsActivity;

/**
 * Taps on AppsActivity's list: a tap on a row toggles that app, and the all-apps box then shows
 * whether every app is checked. Scrolls and long presses change nothing.
 */
public class BaseItemTouchListener implements RecyclerView.OnItemTouchListener {
    public GestureDetector detector;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (detector == null) {
            detector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Only a completed single tap returns true, so scrolls, flings and long
                    // presses make onTouchEvent report nothing.
                    return true;
                }
            });
        }
        if (detector.onTouchEvent(e)) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            int position = child == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(child);
            // NO_POSITION covers taps on empty space or on a row whose position is not yet known;
            // the cast requires the list's context to be an AppsActivity.
            if (position != RecyclerView.NO_POSITION) onItemClick((AppsActivity) rv.getContext(), position);
        }
        return false;
    }

    public void onItemClick(AppsActivity activity, int position) {
        AppItem item = activity.appItems.get(position);
        item.checked = !item.checked;
        boolean all = true;
        for (AppItem app : activity.appItems) {
            // With three apps of which one is unchecked, all ends false and the all-apps box is
            // cleared.
            all &= app.checked;
        }
        activity.allAppsChecked = all;
        activity.checkAllApp.setChecked(all);
        activity.adapter.notifyItemChanged(position);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
