/*
 * A RecyclerView smooth scroller that, once the target view is found, measures how far it lies
 * from the padded visible box on each axis. It then animates that distance with a
 * DecelerateInterpolator. Per-pixel speed depends on screen density and is cached on first use,
 * and the final move takes longer than a linear move over the same distance. Axes the layout
 * manager cannot scroll contribute no distance.
 */
package com.fg.vpn;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scrolls a target view into the visible area with a decelerating animation. Alignment follows the
 * sign of targetVector on each axis.
 * Seeking a target that is not laid out yet is left to LinearSmoothScroller.
 */
public class SnapSmoothScroller extends LinearSmoothScroller {
    public final DisplayMetrics displayMetrics;
    public final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    /**
     * Cached milliseconds per pixel, filled in on the first calculateTimeForDx call, with
     * hasCalculatedSpeed marking it as set.
     */
    public float millisPerPixel;
    public boolean hasCalculatedSpeed = false;
    /**
     * Null, or a zero component, means no alignment preference on that axis.
     */
    public PointF targetVector;
    public int snapPreference = 0;
    public int scrollTarget = 0;

    public SnapSmoothScroller(Context context) {
        super(context);
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    /**
     * 每滚动一个像素所需时间的基数
     */
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Example: at 400 dpi this gives 0.0625 ms per pixel, so 1000 px take 63 ms.
        return 25f / displayMetrics.densityDpi;
    }

    /**
     * 按对齐方式（-1 对齐起始，1 对齐末尾，0 任意）返回使Child进入可见区域所需的Scroll距离
     */
    public int calculateDistanceToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // Example for preference 0: a view spanning 10..60 in a box of 0..50 gives dtStart -10
        // (not positive), then dtEnd -10, so -10; a view already inside returns 0. Preferences -1
        // and 1 align the start or the end even when the view is already visible.
        switch (snapPreference) {
            case -1:
                return boxStart - viewStart;
            case 1:
                return boxEnd - viewEnd;
            case 0:
                final int dtStart = boxStart - viewStart;
                if (dtStart > 0) {
                    return dtStart;
                }
                final int dtEnd = boxEnd - viewEnd;
                if (dtEnd < 0) {
                    return dtEnd;
                }
                return 0;
        }
        // Any preference other than -1, 0 or 1 is rejected.
        throw new IllegalArgumentException("snap preference should be one of the" +
                " constants defined in SmoothScroller, starting with SNAP_");
    }

    public int calculateTimeForDx(int dx) {
        final float distance = Math.abs(dx);
        if (!hasCalculatedSpeed) {
            millisPerPixel = calculateSpeedPerPixel(displayMetrics);
            hasCalculatedSpeed = true;
        }
        // Rounded up, so any non-zero distance takes at least 1 ms.
        return (int) Math.ceil(distance * millisPerPixel);
    }

    /**
     * 返回在Action的FINAL Step调用的滚动的时间
     */
    public int calculateTimeForDeceleration(int dx) {
        // Example: 1000 px take 63 ms from calculateTimeForDx, and 63 / 0.3356 is about 187.7, so
        // 188 ms.
        return (int) Math.ceil(calculateTimeForDx(dx) / .3356);
    }

    /**
     * 找到目标View后，计算距离并以减速方式滚动到位
     */
    @Override
    public void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        // Each axis is fitted on its own, then the two are combined as a straight-line length.
        // Example: dx 30 and dy 40 give 50 px.
        final int dx = calculateDxToMakeVisible(targetView, getHorizontalSnapPreference());
        final int dy = calculateDyToMakeVisible(targetView, getVerticalSnapPreference());
        final int distance = (int) Math.sqrt(dx * dx + dy * dy);
        final int time = calculateTimeForDeceleration(distance);
        // A target already in place gives a time of 0, and the action is then left unchanged.
        if (time > 0) {
            // The fit distance is how far the view has to move, so scrolling by its negation
            // brings it there.
            action.update(-dx, -dy, time, decelerateInterpolator);
        }

    }

    protected int getHorizontalSnapPreference() {
        final int preference;
        // A positive x aligns the end (1), a negative x the start (-1).
        if (targetVector == null || targetVector.x == 0) {
            preference = 0;
        } else {
            preference = targetVector.x > 0 ? 1 : -1;
        }
        return preference;
    }

    protected int getVerticalSnapPreference() {
        final int preference;
        if (targetVector == null || targetVector.y == 0) {
            preference = 0;
        } else {
            preference = targetVector.y > 0 ? 1 : -1;
        }
        return preference;
    }

    public int calculateDxToMakeVisible(View view, int snapPreference) {
        final RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // Without a layout manager, or when it can't scroll horizontally, no horizontal movement is
        // computed.
        if (layoutManager == null || !layoutManager.canScrollHorizontally()) {
            return 0;
        }
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Margins widen the decorated bounds so they are brought into view as well; the box is the
        // layout manager's width minus its padding.
        final int left = layoutManager.getDecoratedLeft(view) - params.leftMargin;
        final int right = layoutManager.getDecoratedRight(view) +
                params.rightMargin;
        final int start = layoutManager.getPaddingLeft();
        final int end = layoutManager.getWidth() - layoutManager.getPaddingRight();
        return calculateDistanceToFit(left,
                right,
                start,
                end,
                snapPreference);
    }

    public int calculateDyToMakeVisible(View view, int snapPreference) {
        final RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // Vertical counterpart of calculateDxToMakeVisible, using top and bottom decorations,
        // margins and padding.
        if (layoutManager == null || !layoutManager.canScrollVertically()) {
            return 0;
        }
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        final int top = layoutManager.getDecoratedTop(view) - params.topMargin;
        final int bottom = layoutManager.getDecoratedBottom(view) +
                params.bottomMargin;
        final int start = layoutManager.getPaddingTop();
        final int end = layoutManager.getHeight() - layoutManager.getPaddingBottom();
        return calculateDistanceToFit(top,
                bottom,
                start,
                end,
                snapPreference);
    }
}
