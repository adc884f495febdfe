/*
 * Interpolates two Rects edge by edge for property animations, returning a new Rect on each call;
 * each edge's delta times fraction is truncated toward zero, so a left edge going from 0 to 10 at
 * fraction 0.55 gives 5.
 */
package com.fg.vpn;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

public class RectEvaluator implements TypeEvaluator {
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        Rect start = (Rect) startValue;
        Rect end = (Rect) endValue;
        int left = start.left + (int) ((end.left - start.left) * fraction);
        int top = start.top + (int) ((end.top - start.top) * fraction);
        int right = start.right + (int) ((end.right - start.right) * fraction);
        int bottom = start.bottom + (int) ((end.bottom - start.bottom) * fraction);
        return new Rect(left, top, right, bottom);
    }
}
