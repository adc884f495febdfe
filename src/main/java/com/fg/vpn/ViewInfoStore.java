package com.fg.vpn;

import android.util.SparseArray;
import android.view.View;

/**
 * Holds four separate lookups of views: by view, by int id, in a sparse list, and by string tag.
 */
public class ViewInfoStore {

    public final SimpleMap<View, ViewInfo> viewInfos = new SimpleMap<>();
    public final SparseArray<View> idViews = new SparseArray<>();
    public final SparseArrayList<View> removedViews = new SparseArrayList<>();
    public final SimpleMap<String, View> tagViews = new SimpleMap<>();

}
