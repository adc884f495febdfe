package com.fg.vpn;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public class AnimateAddedRunnable implements Runnable {
    public final ListItemAnimator _VHAdd;
    public final ArrayList newOld;

    public AnimateAddedRunnable(ListItemAnimator v, ArrayList v2) {
        _VHAdd = v;
        newOld = v2;
    }

    @Override
    public void run() {
        ListItemAnimator itemAnimator = _VHAdd;
        Iterator iter = newOld.iterator();

        while(iter.hasNext()) {
            RecyclerView.ViewHolder v = (RecyclerView.ViewHolder)iter.next();
            Objects.requireNonNull(itemAnimator);
            View view = v.itemView;
            ViewPropertyAnimator iViewPropAni = view.animate();
            itemAnimator.addAnimations.add(v);
            iViewPropAni.alpha(1.0F).setDuration(itemAnimator.addDuration)
                    .setListener(new AddAnimationListener(itemAnimator, v, view, iViewPropAni)).start();
        }

        // The batch is emptied and dropped from additionsList once all of its animations have
        // started.
        newOld.clear();
        _VHAdd.additionsList.remove(newOld);
    }

}
