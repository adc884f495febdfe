/*
 * Draws an indeterminate progress spinner: a stroked arc, an optional arrow at the arc's head and
 * a transparent center circle, all rotated about the bounds' center. A repeating ValueAnimator
 * from 0 to 1 runs it, with listeners built from this drawable and its Ring. applyTransformation
 * maps a fraction in 0..1 to the Ring's trims and rotation and to the drawable's canvas rotation,
 * and draw() turns those into angles. The Ring holds the state these methods share: trims and
 * rotation as fractions of a turn, colors, paints and arrow size. start() snapshots the current
 * trims as starting values; stop() zeroes them.
 */
package com.fg.vpn;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import java.util.Objects;

public class SpinnerDrawable extends Drawable implements Animatable {
    /**
     * Drives the animator, so its fraction grows in step with time.
     */
    public static final Interpolator linearInterpolator = new LinearInterpolator();
    public final Ring ring;
    public Resources resources;
    public Animator animator;

    /**
     * Eases the arc's head and tail inside each half of a cycle.
     */
    public static final Interpolator materialInterpolator = new FastOutSlowInInterpolator();
    /**
     * Only one color, so the blend in updateColor goes from black to black.
     */
    public static final int[] colors = {Color.BLACK};

    /**
     * Degrees applied to the whole canvas in draw(), on top of the Ring's own rotation.
     */
    public float rotation;


    /**
     * Added to the fraction before scaling by 216 degrees; with baseRotation 1 and fraction 0.5
     * the canvas turns 324 degrees.
     */
    public float baseRotation;
    /**
     * Set by start() when an arc is showing; selects the branch in applyTransformation that closes
     * the arc from its old position.
     */
    public boolean restarting;

    /**
     * The stroke starts at 2.5 px, not scaled by density until setDimensions runs.
     */
    public SpinnerDrawable(Context context) {
        resources = Objects.requireNonNull(context).getResources();
        ring = new Ring();
        ring.colors = colors;
        ring.setColorIndex(0);
        ring.strokeWidth = 2.5f;
        ring.strokePaint.setStrokeWidth(2.5f);
        invalidateSelf();

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new SpinnerUpdateListener(this, ring));
        // INFINITE with RESTART makes every cycle run the fraction from 0 to 1 again.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(linearInterpolator);
        animator.addListener(new SpinnerAnimatorListener(this, ring));
        this.animator = animator;
    }


    /**
     * Blends only in the last quarter of a cycle. Each ARGB channel moves from the current color
     * toward the next in the list, wrapping to index 0. Example: fraction 0.875 gives
     * colorFraction 0.5, so a channel going from 0 to 200 comes out as 100. Each blended channel
     * lies between its two ends, so it stays within 0..255.
     */
    public void updateColor(float interpolatedTime, Ring ring) {
        if (interpolatedTime > 0.75f) {
            float colorFraction = (interpolatedTime - 0.75f) / (1.0f - 0.75f);
            int[] colors = ring.colors;
            int colorIndex = ring.colorIndex;
            int currentColor = colors[colorIndex];
            int nextColor = colors[(colorIndex + 1) % colors.length];
            int currentAlpha = (currentColor >> 24) & 0xff;
            int currentRed = (currentColor >> 16) & 0xff;
            int currentGreen = (currentColor >> 8) & 0xff;
            int currentBlue = currentColor & 0xff;
            int nextAlpha = (nextColor >> 24) & 0xff;
            int nextRed = (nextColor >> 16) & 0xff;
            int nextGreen = (nextColor >> 8) & 0xff;
            int nextBlue = nextColor & 0xff;
            ring.currentColor = ((currentAlpha + (int) ((nextAlpha - currentAlpha) * colorFraction)) << 24)
                    | ((currentRed + (int) ((nextRed - currentRed) * colorFraction)) << 16)
                    | ((currentGreen + (int) ((nextGreen - currentGreen) * colorFraction)) << 8)
                    | (currentBlue + (int) ((nextBlue - currentBlue) * colorFraction));
        } else {
            // Before the last quarter the color is the current list entry, unblended.
            ring.currentColor = ring.colors[ring.colorIndex];
        }
    }


    public void applyTransformation(float interpolatedTime, Ring ring, boolean resetOriginalValues) {
        // The restart branch never touches this.rotation; only the Ring's values move.
        if (restarting) {
            updateColor(interpolatedTime, ring);
            // Example: startingRotation 0.5 gives floor(0.625) + 1 = 1.0.
            float targetRotation = (float) (Math.floor(ring.startingRotation / 0.8f) + 1.0);

            // The tail moves from startingStartTrim toward startingEndTrim - 0.01 over the run.
            ring.startTrim = ring.startingStartTrim + (ring.startingEndTrim - 0.01f - ring.startingStartTrim)
                    * interpolatedTime;
            ring.endTrim = ring.startingEndTrim;
            ring.rotation = Strings.scaleAndOffset(targetRotation, ring.startingRotation,
                    interpolatedTime, ring.startingRotation);

        } else if (interpolatedTime != 1f || resetOriginalValues) {
            float startTrim, endTrim;
            float startingRotation = ring.startingRotation;


            // Each half is rescaled to 0..1 (t 0.25 and t 0.75 both give 0.5). In the first half
            // the tail stays at startingStartTrim and the head moves. In the second half the head stays at
            // startingStartTrim + 0.79 and the tail moves.
            if (interpolatedTime < 0.5f) {
                float scaledTime = interpolatedTime / 0.5f;
                startTrim = ring.startingStartTrim;
                // The arc's length runs from 0.01 of a turn at fraction 0 to 0.8 at the midpoint,
                // then shrinks back to 0.01 by the end of the second half.
                endTrim = materialInterpolator.getInterpolation(scaledTime) * 0.79f + 0.01f
                        + startTrim;
            } else {
                float scaledTime = (interpolatedTime - 0.5f) / 0.5f;
                endTrim = ring.startingStartTrim + 0.79f;
                startTrim = endTrim
                        - ((1f - materialInterpolator.getInterpolation(scaledTime)) * 0.79f + 0.01f);
            }

            // The Ring advances about 0.21 of a turn per cycle; fraction 0.5 adds about 0.105.
            float ringRotation = startingRotation + (0.20999998f * interpolatedTime);
            // Example: fraction 0.5 with baseRotation 0 gives 108 degrees.
            float rotation = (interpolatedTime + baseRotation) * 216f;


            ring.startTrim = startTrim;
            ring.endTrim = endTrim;
            ring.rotation = ringRotation;
            this.rotation = rotation;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();

        canvas.save();
        // The rotation is undone by the restore at the end of draw(), so it does not leak to other
        // drawing.
        canvas.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY());
        RectF arcBounds = ring.bounds;
        // A set center radius gives the outer edge of the stroke: radius 10 and stroke 4 give 12.
        float arcRadius = ring.centerRadius + ring.strokeWidth / 2f;
        // With no center radius, the radius fits the bounds less half the wider of the arrow and the
        // stroke. Example: 100x80 bounds and stroke 5 with no arrow give 37.5.
        if (ring.centerRadius <= 0f) {
            arcRadius = Math.min(bounds.width(), bounds.height()) / 2f
                    - Math.max(ring.arrowWidth * ring.arrowScale / 2f, ring.strokeWidth / 2f);
        }
        // The arc box is a square centered in the bounds, even when the bounds are not square.
        arcBounds.set(bounds.centerX() - arcRadius, bounds.centerY() - arcRadius,
                bounds.centerX() + arcRadius, bounds.centerY() + arcRadius);
        // Trims and rotation are fractions of a turn. Example: startTrim 0.1, endTrim 0.3 and
        // rotation 0 give a start at 36 degrees and a sweep of 72.
        float startAngle = (ring.startTrim + ring.rotation) * 360f;
        float sweepAngle = (ring.endTrim + ring.rotation) * 360f - startAngle;
        ring.strokePaint.setColor(ring.currentColor);
        ring.strokePaint.setAlpha(ring.alpha);
        float offset = ring.strokeWidth / 2f;
        // The box shrinks by half a stroke only while the center circle is drawn, then grows back
        // so the arc's stroke is centered on the full radius.
        arcBounds.inset(offset, offset);
        canvas.drawCircle(arcBounds.centerX(), arcBounds.centerY(),
                arcBounds.width() / 2f, ring.circlePaint);
        arcBounds.inset(-offset, -offset);
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, ring.strokePaint);
        if (ring.showArrow) {
            // The path is made once and reset on later frames, so drawing allocates no new Path.
            if (ring.arrowPath == null) {
                ring.arrowPath = new Path();
                ring.arrowPath.setFillType(Path.FillType.EVEN_ODD);
            } else {
                ring.arrowPath.reset();
            }
            float inset = ring.strokeWidth / 2f;
            float radius = (Math.min(arcBounds.width(), arcBounds.height()) / 2f);
            float halfArrowWidth = ring.arrowWidth * ring.arrowScale / 2f;
            // Builds a downward triangle arrowWidth*arrowScale wide and arrowHeight*arrowScale
            // tall, then moves it so its top edge is centered on the arc's rightmost point, half a
            // stroke below the horizontal.
            ring.arrowPath.moveTo(0, 0);
            ring.arrowPath.lineTo(ring.arrowWidth * ring.arrowScale, 0);
            ring.arrowPath.lineTo((ring.arrowWidth * ring.arrowScale / 2),
                    (ring.arrowHeight * ring.arrowScale));
            ring.arrowPath.offset(radius + arcBounds.centerX() - halfArrowWidth,
                    arcBounds.centerY() + inset);
            ring.arrowPath.close();
            ring.arrowPaint.setColor(ring.currentColor);
            ring.arrowPaint.setAlpha(ring.alpha);
            canvas.save();
            // Rotating by the arc's end angle carries the arrow from 3 o'clock to the arc's head.
            canvas.rotate(startAngle + sweepAngle, arcBounds.centerX(),
                    arcBounds.centerY());
            canvas.drawPath(ring.arrowPath, ring.arrowPaint);
            canvas.restore();
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        // Stored on the Ring and applied to the stroke and arrow paints on the next draw.
        ring.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return ring.alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Only the arc's stroke paint gets the filter; the arrow paint is left as it is.
        ring.strokePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void start() {
        // Cancelling first stops any running cycle, so the snapshot below is taken from values no
        // longer changing.
        animator.cancel();
        ring.startingStartTrim = ring.startTrim;
        ring.startingEndTrim = ring.endTrim;
        ring.startingRotation = ring.rotation;
        // A visible arc runs a closing pass of 1500 / 3 * 4 / 3 = 666 ms in integer math; an empty
        // arc resets everything and runs the normal 1332 ms cycle.
        if (ring.startingEndTrim != ring.startingStartTrim) {
            restarting = true;
            animator.setDuration(1_500 / 3 * 4 / 3);
            animator.start();
        } else {
            ring.setColorIndex(0);
            ring.startingStartTrim = 0f;
            ring.startingEndTrim = 0f;
            ring.startingRotation = 0f;
            ring.startTrim = 0f;
            ring.endTrim = 0f;
            ring.rotation = 0f;
            animator.setDuration(1332);
            animator.start();
        }
    }

    @Override
    public void stop() {
        // Clears the arc, the arrow and both rotations, so the next start() sees an empty arc and
        // begins a fresh cycle.
        animator.cancel();
        rotation = 0;
        ring.setShowArrow(false);
        ring.setColorIndex(0);
        ring.startingStartTrim = 0f;
        ring.startingEndTrim = 0f;
        ring.startingRotation = 0f;
        ring.startTrim = 0f;
        ring.endTrim = 0f;
        ring.rotation = 0f;
        invalidateSelf();
    }

    /**
     * Values are scaled by screen density. Example: density 2
     * with stroke width 3 gives a 6 px stroke.
     */
    public final void setDimensions(float centerRadius, float strokeWidth,
                                    float arrowWidth, float arrowHeight) {
        final float screenDensity = resources.getDisplayMetrics().density;
        ring.strokeWidth = strokeWidth * screenDensity;
        ring.strokePaint.setStrokeWidth(ring.strokeWidth);
        ring.centerRadius = centerRadius * screenDensity;
        ring.setColorIndex(0);
        // Arrow sizes are truncated to whole pixels: 10 at density 1.75 gives 17.
        ring.arrowWidth = (int) (arrowWidth * screenDensity);
        ring.arrowHeight = (int) (arrowHeight * screenDensity);
    }


    /**
     * @param size 0 for the large dimensions, any other value for the default ones
     */
    public void setSizeType(int size) {
        // Example: size 0 at density 2 gives a 22 px center radius and a 6 px stroke.
        if (size == 0) {
            setDimensions(11.0f, 3.0f, 12f, 6f);
        } else {
            setDimensions(7.5f, 2.5f, 10f, 5f);
        }
        invalidateSelf();
    }


    /**
     * Mutable state shared by the drawable's methods; draw() reads it and the animation methods
     * write it.
     */
    public static class Ring {
        public final RectF bounds = new RectF();
        public final Paint strokePaint = new Paint();
        public final Paint arrowPaint = new Paint();
        public final Paint circlePaint = new Paint();
        /**
         * The starting values are snapshots taken in start() and read as the base of each cycle.
         */
        public float startingStartTrim;
        public float startingEndTrim;
        public float endTrim = 0.0f;
        public float startingRotation;
        public float startTrim = 0.0f;
        public float strokeWidth = 5.0f;
        /**
         * Must hold at least one color before setColorIndex is called, since that method reads the
         * array.
         */
        public int[] colors;
        public float centerRadius;
        public Path arrowPath;
        public int colorIndex;
        public int currentColor;
        public boolean showArrow;
        /**
         * Scales both arrow dimensions at draw time without changing the stored pixel sizes.
         */
        public float arrowScale = 1.0f;
        public int arrowHeight;
        public int arrowWidth;
        /**
         * Opacity from 0 to 255, applied after the color is set on each paint.
         */
        public int alpha = 255;

        public float rotation = 0.0f;

        public Ring() {
            strokePaint.setStrokeCap(Paint.Cap.SQUARE);
            strokePaint.setAntiAlias(true);
            strokePaint.setStyle(Paint.Style.STROKE);
            arrowPaint.setStyle(Paint.Style.FILL);
            arrowPaint.setAntiAlias(true);
            // The center circle is drawn with a transparent color, so it leaves no visible mark.
            circlePaint.setColor(Color.TRANSPARENT);
        }

        public void setColorIndex(int index) {
            colorIndex = index;
            // The index must lie within colors, or the array read throws.
            currentColor = colors[colorIndex];
        }

        public void setShowArrow(boolean show) {
            if (showArrow != show) {
                showArrow = show;
            }
        }

    }
}
