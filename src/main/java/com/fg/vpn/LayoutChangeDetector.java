/*
 * Reports whether any view in a subtree is in the middle of a layout transition. It checks each
 * ViewGroup's LayoutTransition and then its children depth first, stopping at the first match.
 * ZERO_MARGINS is one shared full-size MarginLayoutParams with every margin set to 0 by the static
 * block. The LinearLayoutManager given to the constructor is only stored.
 */
package com.fg.vpn;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class LayoutChangeDetector {

    /**
     * One shared mutable instance: any change to it is seen by every user.
     */
    public static final ViewGroup.MarginLayoutParams ZERO_MARGINS = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    public LinearLayoutManager layoutManager;

    static {
        ZERO_MARGINS.setMargins(0, 0, 0, 0);
    }

    public LayoutChangeDetector(LinearLayoutManager linearLayoutManager) {
        layoutManager = linearLayoutManager;
    }


    /**
     * Views that are not groups return false, so only group transitions count.
     */
    public static boolean isLayoutChanging(View view) {

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            LayoutTransition transition = viewGroup.getLayoutTransition();
            if (transition != null && transition.isChangingLayout()) {
                return true;
            }

            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (isLayoutChanging(viewGroup.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
