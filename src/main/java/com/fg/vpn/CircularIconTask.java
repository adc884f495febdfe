/*
 * Crops the activity's icon view into a circle. run() copies the view's drawing cache and cuts a
 * centered square from the copy. It then paints that square through a clamped BitmapShader as a
 * filled circle on a new transparent bitmap, and sets the result back on the same view. If the
 * view has no drawing cache, the view is given a null bitmap.
 */
package com.fg.vpn;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.belrarix.app.ui.AboutActivity;

public final class CircularIconTask implements Runnable {

    public final AboutActivity activity;

    public CircularIconTask(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Bitmap cache = activity.icon.getDrawingCache();
        // A copy: the view keeps using its own drawing cache, so only the copy is recycled below.
        Bitmap icon = cache == null ? null : cache.copy(Bitmap.Config.ARGB_8888, false);

        Bitmap circle = null;

        if (icon != null) {
            // 返回可用于生成圆形ImageView的方形Bitmap
            int width = icon.getWidth();
            // Example: a 120x80 icon gives edge 80, so the square starts at x (120-80)/2 = 20 and
            // y 0.
            int height = icon.getHeight();
            // 取最短边做边长
            int edgeLength = Math.min(width, height);
            // 生成新的Bitmap
            Bitmap squareBitmap = Bitmap.createBitmap(
                    icon, (width - edgeLength) / 2, (height - edgeLength) / 2,
                    edgeLength, edgeLength);
            // Bitmap.createBitmap can return the source itself when the crop covers it whole, so
            // the copy is recycled only when a new bitmap was made; squareBitmap is recycled after
            // drawing either way.
            if (squareBitmap != icon) {
                icon.recycle();
            }
            circle = Bitmap.createBitmap(edgeLength, edgeLength, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(circle);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squareBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);// 设置画笔无锯齿
            // The circle fills the square edge to edge; pixels outside it keep the new bitmap's
            // transparent start.
            canvas.drawCircle(edgeLength / 2f, edgeLength / 2f, edgeLength / 2f, paint);
            // 回收
            squareBitmap.recycle();
        }
        activity.icon.setImageBitmap(circle);
    }
}
