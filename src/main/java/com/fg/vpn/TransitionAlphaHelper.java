package com.fg.vpn;

import android.annotation.SuppressLint;
import android.view.View;

public class TransitionAlphaHelper extends ViewStateHelper {
    /**
     * This flag is static and shared. After one NoSuchMethodError, every instance uses plain alpha
     * from then on.
     */
    public static boolean transitionAlphaSupported = true;

    @Override
    public void clearTransitionState(View view) {
        // Nothing to do
    }

    @Override
    @SuppressLint("NewApi")
    public float getTransitionAlpha(View view) {
        if (transitionAlphaSupported) {
            try {
                return view.getTransitionAlpha();
            } catch (NoSuchMethodError e) {
                transitionAlphaSupported = false;
            }
        }
        return view.getAlpha();
    }

    @Override
    public void restoreTransitionState(View view) {
        // Nothing to do
    }

    @Override
    @SuppressLint("NewApi")
    public void setTransitionAlpha(View view, float alpha) {
        if (transitionAlphaSupported) {
            try {
                view.setTransitionAlpha(alpha);
                // Returning here skips the plain setAlpha fallback below.
                return;
            } catch (NoSuchMethodError e) {
                transitionAlphaSupported = false;
            }
        }
        view.setAlpha(alpha);
    }
}
