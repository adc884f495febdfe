/*
 * Picks the child whose midpoint lies closest to a reference point, works out how far to scroll it
 * there, and picks the position a fling should end at. findSnapView chooses a cached orientation
 * helper from the layout manager's l() and o() checks. findCenterView scans the attached children
 * for the smallest gap, and distanceToCenter gives the signed gap. findTargetSnapPosition starts
 * at the snap view's R() position and adds a step count from estimateNextPositionDiffForFling,
 * which divides a simulated fling distance by the average per-position extent from
 * computeDistancePerChild.
 */
package com.fg.vpn;

import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CenterSnapHelper extends BaseSnapHelper {
    /**
     * Cached helpers, reused across calls until getHorizontalHelper or getVerticalHelper rebuilds
     * them for another layout manager.
     */
    public OrientationHelper horizontalHelper;
    public OrientationHelper verticalHelper;

    public final View findCenterView(RecyclerView.a layoutManager, OrientationHelper orientationHelper) {
        int childCount = layoutManager.h();
        if (childCount == 0) {
            return null;
        }
        View view = null;
        // Reference point for every child is e() plus half of q(), using integer division, so a
        // q() of 601 gives e() + 300.
        int center = orientationHelper.e() + (orientationHelper.q() / 2);
        int minDistance = Integer.MAX_VALUE;
        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.g(i);
            int abs = Math.abs((orientationHelper.o(child) + (orientationHelper.w(child) / 2)) - center);
            // Strict less-than keeps the earlier child when two are equally far from the reference
            // point.
            if (abs < minDistance) {
                view = child;
                minDistance = abs;
            }
        }
        return view;
    }

    @Override // com.fg.vpn.BaseSnapHelper
    public View findSnapView(RecyclerView.a layoutManager) {
        // l() is checked before o(), so when both are true only the horizontal helper is used, and
        // when neither is, no view is picked.
        if (layoutManager.l()) {
            return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
        }
        if (layoutManager.o()) {
            return findCenterView(layoutManager, getVerticalHelper(layoutManager));
        }
        return null;
    }

    public final OrientationHelper getHorizontalHelper(RecyclerView.a layoutManager) {
        OrientationHelper orientationHelper = this.horizontalHelper;
        // The helper is replaced when missing or when its k field does not refer to the layout
        // manager passed in.
        if (orientationHelper == null || orientationHelper.k != layoutManager) {
            this.horizontalHelper = new HorizontalHelper(layoutManager);
        }
        return this.horizontalHelper;
    }

    public final OrientationHelper getVerticalHelper(RecyclerView.a layoutManager) {
        OrientationHelper orientationHelper = this.verticalHelper;
        if (orientationHelper == null || orientationHelper.k != layoutManager) {
            this.verticalHelper = new VerticalHelper(layoutManager);
        }
        return this.verticalHelper;
    }

    @Override // com.fg.vpn.BaseSnapHelper
    public int[] calculateDistanceToFinalSnap(RecyclerView.a layoutManager, View view) {
        // out[0] is filled from the vertical helper when o() is true and out[1] from the
        // horizontal helper when l() is true; the other slot stays 0.
        int[] out = new int[2];
        if (layoutManager.o()) {
            out[0] = distanceToCenter(view, getVerticalHelper(layoutManager));
        } else {
            out[0] = 0;
        }
        if (layoutManager.l()) {
            out[1] = distanceToCenter(view, getHorizontalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        return out;
    }

    /**
     * Signed gap between o(view) + w(view)/2 and e() + q()/2; for example o 100, w 200, e 0, q 600
     * gives 200 - 300 = -100.
     */
    public final int distanceToCenter(View view, OrientationHelper orientationHelper) {
        return (orientationHelper.o(view) + (orientationHelper.w(view) / 2)) - (orientationHelper.e() + (orientationHelper.q() / 2));
    }

    @Override // com.fg.vpn.BaseSnapHelper
    public int findTargetSnapPosition(RecyclerView.a layoutManager, int velocityX, int velocityY) {
        int deltaX;
        int deltaY;
        // Each check below returns -1 when no target can be computed: another layout manager type,
        // no items, no snap view, a snap view whose R() gives -1, or a null vector.
        if (!(layoutManager instanceof RecyclerView.y.m)) {
            return -1;
        }
        int itemCount = layoutManager.J();
        if (itemCount == 0) {
            return -1;
        }
        View snapView = findSnapView(layoutManager);
        if (snapView == null) {
            return -1;
        }
        int snapPosition = layoutManager.R(snapView);
        if (snapPosition == -1) {
            return -1;
        }
        PointF vector = ((RecyclerView.y.m) layoutManager).k(itemCount - 1);
        if (vector == null) {
            return -1;
        }
        if (layoutManager.o()) {
            deltaX = estimateNextPositionDiffForFling(layoutManager, getVerticalHelper(layoutManager), velocityX, 0);
            // The vector from k(itemCount - 1) sets the sign: a negative component flips the step
            // count.
            if (vector.x < 0.0f) {
                deltaX = -deltaX;
            }
        } else {
            deltaX = 0;
        }
        if (layoutManager.l()) {
            deltaY = estimateNextPositionDiffForFling(layoutManager, getHorizontalHelper(layoutManager), 0, velocityY);
            if (vector.y < 0.0f) {
                deltaY = -deltaY;
            }
        } else {
            deltaY = 0;
        }
        // When l() is true, deltaY overrides deltaX, so only one of the two estimates moves the
        // position.
        if (layoutManager.l()) {
            deltaX = deltaY;
        }
        // A step count of zero returns -1 rather than the snap view's own position.
        if (deltaX == 0) {
            return -1;
        }
        int targetPosition = snapPosition + deltaX;
        if (targetPosition < 0) {
            targetPosition = 0;
        }
        // The target is clamped to the item range: snap position 5 with step 3 and itemCount 7
        // gives 8, returned as 6; step -9 gives -4, returned as 0.
        return targetPosition >= itemCount ? itemCount - 1 : targetPosition;
    }

    public final int estimateNextPositionDiffForFling(RecyclerView.a layoutManager, OrientationHelper orientationHelper, int velocityX, int velocityY) {
        int[] scrollDistance = new int[2];
        // The fling starts at the origin with unbounded limits, so the final coordinates are not
        // clamped.
        scroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        scrollDistance[0] = scroller.getFinalX();
        scrollDistance[1] = scroller.getFinalY();
        float distancePerChild = computeDistancePerChild(layoutManager, orientationHelper);
        // Only a negative span can make the extent non-positive; zero steps then make
        // findTargetSnapPosition return -1.
        if (distancePerChild <= 0.0f) {
            return 0;
        }
        // The larger-magnitude axis is divided by the per-child extent and rounded: final (0, 900)
        // with 300 per child gives 3, while final (-450, 0) gives -1.5, which Math.round turns
        // into -1.
        return (int) Math.round((Math.abs(scrollDistance[0]) > Math.abs(scrollDistance[1]) ? scrollDistance[0] : scrollDistance[1]) / distancePerChild);
    }

    private float computeDistancePerChild(RecyclerView.a layoutManager, OrientationHelper orientationHelper) {
        int childCount = layoutManager.h();
        if (childCount == 0) {
            // Returning 1.0 here and for no positioned children or a zero span keeps the divisor
            // nonzero; each step then equals one unit of fling distance.
            return 1.0f;
        }
        int minPosition = Integer.MAX_VALUE;
        int maxPosition = Integer.MIN_VALUE;
        View minView = null;
        View maxView = null;
        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.g(i);
            int position = layoutManager.R(child);
            // Children whose R() gives -1 are skipped, so they affect neither the position range
            // nor the span.
            if (position != -1) {
                if (position < minPosition) {
                    minView = child;
                    minPosition = position;
                }
                if (position > maxPosition) {
                    maxView = child;
                    maxPosition = position;
                }
            }
        }
        if (minView == null || maxView == null) {
            return 1.0f;
        }
        int min = Math.min(orientationHelper.o(minView), orientationHelper.o(maxView));
        // The span runs from the smaller o() to the larger m() of the two edge views.
        int span = Math.max(orientationHelper.m(minView), orientationHelper.m(maxView)) - min;
        if (span == 0) {
            return 1.0f;
        }
        // Average extent per position: positions 4 to 7 with a span of 800 give 800 / 4 = 200.
        return (span * 1.0f) / ((maxPosition - minPosition) + 1);
    }
}
