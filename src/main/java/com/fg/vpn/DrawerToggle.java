/*
 * Turns drawer slide events into progress of a DrawerArrowDrawable and switches the action bar's
 * content description when the drawer fully opens or closes. The constructor takes its delegate
 * from the activity, so the activity must implement ActionBarDrawerToggle.DelegateProvider or the
 * cast throws ClassCastException. All three drawer callbacks go through setPosition.
 */
package com.fg.vpn;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Keeps the toolbar's drawer arrow in step with the drawer: it turns into an arrow as the drawer
 * opens. MainActivity syncs it with the drawer once its state is restored.
 */
public final class DrawerToggle implements DrawerLayout.DrawerListener {
    public final DrawerLayout drawerLayout;
    public final DrawerArrowDrawable arrowDrawable;
    public final ActionBarDrawerToggle.Delegate delegate;
    public final int openDescription;
    public final int closeDescription;
    public boolean warnedNoIcon;

    public DrawerToggle(Activity activity, DrawerLayout drawerLayout, int openDescription, int closeDescription) {
        this.drawerLayout = drawerLayout;
        this.delegate = ((ActionBarDrawerToggle.DelegateProvider) activity).getDrawerToggleDelegate();
        this.arrowDrawable = new DrawerArrowDrawable(delegate.getActionBarThemedContext());
        this.openDescription = openDescription;
        this.closeDescription = closeDescription;
    }

    public void setPosition(float position) {
        // The mirror flag changes only at the two ends, so during a slide the arrow keeps the
        // direction set at the last end reached: after opening to 1.0 it stays mirrored while
        // closing, until 0.0 clears it.
        if (position == 1.0f) {
            arrowDrawable.setVerticalMirror(true);
        } else if (position == 0.0f) {
            arrowDrawable.setVerticalMirror(false);
        }
        arrowDrawable.setProgress(position);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Offsets are clamped to 0..1 before use, so -0.2 draws as 0 and 1.3 as 1.
        setPosition(Math.min(1.0f, Math.max(0.0f, slideOffset)));
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        setPosition(1.0f);
        // Once the drawer is open, the next tap closes it, so the description names the close
        // action.
        delegate.setActionBarDescription(closeDescription);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        setPosition(0.0f);
        delegate.setActionBarDescription(openDescription);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
