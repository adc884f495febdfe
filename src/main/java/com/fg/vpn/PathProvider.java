/*
 * Abstract hook for creating an android.graphics.Path from two coordinate pairs.
 */
package com.fg.vpn;

import android.graphics.Path;

public abstract class PathProvider {

  public abstract Path createPath(float x1, float y1, float x2, float y2);
}
