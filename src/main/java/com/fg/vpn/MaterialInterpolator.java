package com.fg.vpn;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/** The material fast-out-slow-in curve of the interpolator library. */
public class MaterialInterpolator extends FastOutSlowInInterpolator {
}
