/*
 * LinearLayout for ad content that can take taps away from its children. The clicked flag, which
 * starts true and is changed with setClicked, decides whether a finger lift is intercepted. The
 * moving flag records whether a move was seen since the last down or pointer-down. When clicked is
 * false, an up or pointer-up is intercepted. If no move was seen, an AdResetTask for this layout
 * is posted 200 ms later.
 */
package com.belrarix.app.ui.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.fg.vpn.AdResetTask;
import com.fg.vpn.NativeAd;

public final class AdLinearLayout extends LinearLayout {

    public NativeAd ad;
    /**
     * Starts true, so nothing is intercepted until setClicked(false) is called.
     */
    public boolean clicked = true;
    public boolean moving;

    public AdLinearLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public AdLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setAd(NativeAd ad) {
        this.ad = ad;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_POINTER_UP) {
                if (!this.clicked) {
                    if (!this.moving) {
                        // Only a tap without movement schedules the reset; a drag that ends here
                        // is still intercepted but posts nothing.
                        postDelayed(new AdResetTask(this), 200);
                    }
                    // Returning true makes children receive a cancel, and the rest of the gesture
                    // goes to this layout.
                    return true;
                }
                return super.onInterceptTouchEvent(motionEvent);
            } else if (actionMasked == MotionEvent.ACTION_MOVE) {
                // Once set, it stays true until the next down or pointer-down clears it.
                this.moving = true;
                return super.onInterceptTouchEvent(motionEvent);
            } else if (actionMasked != MotionEvent.ACTION_POINTER_DOWN) {
                return super.onInterceptTouchEvent(motionEvent);
            } else {
                this.moving = false;
                return super.onInterceptTouchEvent(motionEvent);
            }
        }
        // A new gesture starts with moving cleared.
        this.moving = false;
        return super.onInterceptTouchEvent(motionEvent);
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
