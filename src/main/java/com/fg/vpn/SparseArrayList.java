package com.fg.vpn;

import androidx.collection.LongSparseArray;

/** The collection library's LongSparseArray. */
public class SparseArrayList<E> extends LongSparseArray<E> {
}
