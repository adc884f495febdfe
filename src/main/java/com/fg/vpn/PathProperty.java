/*
 * Adapts a property that takes a PointF into one animated by a Float fraction: set maps the
 * fraction onto the measured path and writes that point to the wrapped property.
 */
package com.fg.vpn;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.util.Property;

public class PathProperty<T> extends Property<T, Float> {
    public float fraction;
    public final PathMeasure pathMeasure;
    public final float pathLength;
    public final float[] position = new float[2];
    public final PointF pointValue = new PointF();
    public final Property<T, PointF> targetProperty;

    public PathProperty(Property<T, PointF> property, Path path) {
        super(Float.class, property.getName());
        this.targetProperty = property;
        PathMeasure pathMeasure = new PathMeasure(path, false);
        this.pathMeasure = pathMeasure;
        this.pathLength = pathMeasure.getLength();
    }

    @Override
    public Float get(T target) {
        return Float.valueOf(this.fraction);
    }

    @Override
    public void set(T target, Float value) {
        this.fraction = value.floatValue();
        // The fraction scales the length, so 0.25 on a path of length 200 reads the point 50 along
        // it; the same PointF instance is passed on every call.
        this.pathMeasure.getPosTan(value.floatValue() * this.pathLength, this.position, null);
        pointValue.x = position[0];
        pointValue.y = position[1];
        this.targetProperty.set(target, pointValue);
    }
}
