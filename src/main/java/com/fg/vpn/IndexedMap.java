package com.fg.vpn;

import androidx.collection.ArrayMap;

/** The collection library's ArrayMap: a map whose entries are also reached by index. */
public class IndexedMap<K, V> extends ArrayMap<K, V> {
}
