/*
 * Abstract helper over transitions passed as plain Objects, with subclasses supplying the
 * transition-specific operations such as targeting, merging, wrapping and epicenter setting. The
 * concrete methods walk view trees for it. They gather transition targets from visible views, map
 * transition names to views, expand a view into itself plus its descendants without duplicates,
 * and compute a view's screen bounds.
 */
package com.fg.vpn;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.os.CancellationSignal;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.belrarix.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("UnknownNullness")
public abstract class ViewTransitionHelper {
    public abstract void addTarget(Object transition, View view);

    public abstract void beginDelayedTransition(ViewGroup sceneRoot, Object transition);

    public abstract void configureSharedElements(Object enterTransitionObject, Object sharedElementTransitionObject,
            ArrayList<View> sharedElements, Object exitTransitionObject, ArrayList<View> exitingViews,
            Object overallTransitionObject, ArrayList<View> ignoreEpicenterViews);

    public abstract Object cloneTransition(Object transition);

    /**
     * Adds visible leaf views and visible groups that act as a transition group. A ViewGroup that
     * is not a transition group is not added itself, but its children are searched. A view that is
     * not visible is skipped together with all its descendants.
     */
    public void collectTransitionTargets(ArrayList<View> views, View view) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                boolean isGroup;
                // Before Lollipop, a group counts as a transition group when its
                // tag_transition_group tag is true, it has a background, or it has a transition
                // name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    isGroup = viewGroup.isTransitionGroup();
                } else {
                    Boolean tag = (Boolean) viewGroup.getTag(R.id.tag_transition_group);
                    isGroup = (tag != null && tag) || (viewGroup.getBackground() != null)
                            || (ViewCompat.getTransitionName(viewGroup) != null);
                }
                if (isGroup) {
                    views.add(viewGroup);
                } else {
                    int count = viewGroup.getChildCount();
                    for (int i = 0; i < count; i++) {
                        collectTransitionTargets(views, viewGroup.getChildAt(i));
                    }
                }
            } else {
                views.add(view);
            }
        }
    }

    /**
     * Appends the view and its descendants in breadth-first order, checking only entries before
     * startIdx for duplicates. Example: with list [A], adding B that has child C gives [A, B, C],
     * while adding A again returns at once.
     */
    public static void addViewsRecursively(List<View> resultViews, View view) {
        final int startIdx = resultViews.size();
        if (containsViewBefore(resultViews, view, startIdx)) {
            return;
        }

        resultViews.add(view);
        // The loop bound reads size() on each pass, so children appended here are expanded in
        // turn.
        for (int i = startIdx; i < resultViews.size(); i++) {
            View expandedView = resultViews.get(i);
            if (!(expandedView instanceof ViewGroup)) {
                continue;
            }

            ViewGroup viewGroup = (ViewGroup)expandedView;
            final int childCount = viewGroup.getChildCount();
            for (int childIndex = 0; childIndex < childCount; childIndex++) {
                View child = viewGroup.getChildAt(childIndex);
                if (!containsViewBefore(resultViews, child, startIdx)) {
                    resultViews.add(child);
                }
            }
        }
    }

    /**
     * Unlike collectTransitionTargets, this recurses into every visible child, so named views
     * nested inside named groups are also captured; a later duplicate name overwrites the earlier
     * entry.
     */
    public void captureNamedViews(Map<String, View> namedViews, View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }

        String transitionName = ViewCompat.getTransitionName(view);
        if (transitionName != null) {
            namedViews.put(transitionName, view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            final int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                captureNamedViews(namedViews, viewGroup.getChildAt(i));
            }
        }
    }

    /**
     * Writes left, top, right and bottom in screen pixels, e.g. location (10, 20) with size 100x50
     * gives (10, 20, 110, 70).
     */
    public void getBoundsOnScreen(View view, Rect epicenter) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        epicenter.set(loc[0], loc[1], loc[0] + view.getWidth(), loc[1] + view.getHeight());
    }

    public abstract boolean canHandle(Object transition);

    public abstract Object mergeTransitions(Object transition1, Object transition2, Object transition3);

    /**
     * By default the runnable runs immediately on the calling thread, and the fragment, transition
     * and signal are ignored.
     */
    public void runAfterTransition(Fragment fragment, Object transition, CancellationSignal signal, Runnable runnable) {
        runnable.run();
    }

    public abstract void scheduleHideViews(Object transition, ArrayList<View> exitingViews,
            ArrayList<View> sharedViews);

    public static boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public abstract void setEnterTargets(Object transition, View parent, ArrayList<View> enteringViews);

    public abstract void setEpicenterRect(Object transition, Rect epicenter);

    public abstract void setExitTargets(Object transition, View parent, ArrayList<View> exitingViews);

    public abstract void setSharedElementTargets(Object transition, ArrayList<View> exitingViews,
            ArrayList<View> sharedViews);

    public abstract void replaceTargets(Object transition, ArrayList<View> newTargets);

    public abstract void removeTarget(Object transition, View view);

    public abstract void showView(Object transition, View view);

    public abstract Object wrapInSet(Object transition);

    public abstract Object wrapTransitions(Object mergedTransition, Object enterTransition, Object exitTransition);

    /**
     * Compares by identity (==) rather than equals, and only over indices 0 to maxIdx-1.
     */
    public static boolean containsViewBefore(List<View> views, View target, int maxIdx) {
        for (int i = 0; i < maxIdx; i++) {
            if (views.get(i) == target) {
                return true;
            }
        }
        return false;
    }
}
