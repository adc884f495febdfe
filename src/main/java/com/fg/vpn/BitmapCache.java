/*
 * Contract for a URL-keyed bitmap cache with a size limit.
 */
package com.fg.vpn;

import android.graphics.Bitmap;

public interface BitmapCache {
    int maxSize();

    Bitmap get(String url);

    void put(String url, Bitmap bitmap);

    int size();
}
