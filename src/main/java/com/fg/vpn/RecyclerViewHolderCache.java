/*
 * A RecyclerView view holder that remembers findViewById results per view id in a SparseArray, so
 * getView searches the item view only once for each id found. It also carries three position sets.
 */
package com.fg.vpn;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.LinkedHashSet;

public class RecyclerViewHolderCache extends RecyclerView.ViewHolder {

    public final SparseArray<View> viewCache = new SparseArray<>();
    public final LinkedHashSet<Integer> selectedPositions = new LinkedHashSet<>();
    public final LinkedHashSet<Integer> expandedPositions = new LinkedHashSet<>();
    public final HashSet<Integer> pendingPositions = new HashSet<>();

    public RecyclerViewHolderCache(View itemView) {
        super(itemView);
    }

    public RecyclerViewHolderCache setViewVisible(int id, boolean visible) {
        // Hidden views use INVISIBLE, so they keep their layout space.
        getView(id).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public <T extends View> T getView(int viewId) {
        View view = viewCache.get(viewId);
        // A null result is stored too, but it reads back as null, so a missing id is searched
        // again on every call.
        if (null == view) {
            view = itemView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        // The cast is unchecked; a wrong target type fails with ClassCastException at the caller's
        // assignment.
        return (T) view;
    }
}
