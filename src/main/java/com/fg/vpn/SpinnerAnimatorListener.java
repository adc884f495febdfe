package com.fg.vpn;

import android.animation.Animator;

/**
 * Ends each cycle of a {@link SpinnerDrawable}: the arc's shape becomes the next cycle's start, the
 * colour moves on, and a shrink run started by {@link SpinnerDrawable#start()} gives way to the
 * normal 1332 ms cycle.
 */
public class SpinnerAnimatorListener implements Animator.AnimatorListener {
    private final SpinnerDrawable drawable;
    private final SpinnerDrawable.Ring ring;

    public SpinnerAnimatorListener(SpinnerDrawable drawable, SpinnerDrawable.Ring ring) {
        this.drawable = drawable;
        this.ring = ring;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        drawable.baseRotation = 0;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        drawable.applyTransformation(1f, ring, true);
        ring.startingStartTrim = ring.startTrim;
        ring.startingEndTrim = ring.endTrim;
        ring.startingRotation = ring.rotation;
        ring.setColorIndex((ring.colorIndex + 1) % ring.colors.length);
        if (drawable.restarting) {
            drawable.restarting = false;
            animator.cancel();
            animator.setDuration(1332);
            animator.start();
            ring.setShowArrow(false);
        } else {
            drawable.baseRotation = drawable.baseRotation + 1;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }
}
