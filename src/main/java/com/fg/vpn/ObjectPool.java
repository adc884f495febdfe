package com.fg.vpn;

import androidx.core.util.Pools;

/** The core library's SimplePool of reusable instances. */
public class ObjectPool<T> extends Pools.SimplePool<T> {
    public ObjectPool(int maxPoolSize) {
        super(maxPoolSize);
    }
}
