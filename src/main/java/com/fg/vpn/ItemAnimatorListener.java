package com.fg.vpn;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class ItemAnimatorListener extends AnimatorListenerAdapter {
    public final ListItemAnimator animator;
    public final ListItemAnimator.ChangeInfo holder;
    public final ViewPropertyAnimator viewAnimator;
    public final View itemView;

    public ItemAnimatorListener(ListItemAnimator animator, ListItemAnimator.ChangeInfo holder,
                                ViewPropertyAnimator viewAnimator, View itemView) {
        this.animator = animator;
        this.holder = holder;
        this.viewAnimator = viewAnimator;
        this.itemView = itemView;
    }

    /**
     * The listener is detached first, so later animations on the same ViewPropertyAnimator do not
     * call back here.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        viewAnimator.setListener(null);
        // Resets alpha and translation so the reused item view keeps no leftover offsets.
        itemView.setAlpha(1f);
        itemView.setTranslationX(0);
        itemView.setTranslationY(0);
        this.animator.dispatchFinished(holder.viewHolder);
        // The holder is removed from runningAnimations before dispatchFinishedWhenDone runs.
        this.animator.runningAnimations.remove(holder.viewHolder);
        this.animator.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Nothing to do when the animation starts.
    }
}
