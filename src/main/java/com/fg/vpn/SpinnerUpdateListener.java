package com.fg.vpn;

import android.animation.ValueAnimator;

/** Applies each animation frame of a {@link SpinnerDrawable} to its ring and redraws it. */
public class SpinnerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final SpinnerDrawable drawable;
    private final SpinnerDrawable.Ring ring;

    public SpinnerUpdateListener(SpinnerDrawable drawable, SpinnerDrawable.Ring ring) {
        this.drawable = drawable;
        this.ring = ring;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        drawable.applyTransformation((float) animation.getAnimatedValue(), ring, false);
        drawable.invalidateSelf();
    }
}
