/*
 * A Glide transformation that paints the source bitmap through a shader into a round-cornered
 * rectangle inset by the margin on each side, leaving that border and the corners transparent. The
 * output keeps the source's size, not outWidth and outHeight, and is taken from Glide's bitmap
 * pool when one of that size is free.
 */
package com.mivivia.funnyphotoeditor.Tools.Photos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Rounds a bitmap's corners with the given radius; the rounded image lies inside a transparent
 * margin.
 */
public class RoundedCornersTransformation extends BitmapTransformation
{
    private int radius;
    private int margin;

    public RoundedCornersTransformation(Context context, int Radius, int Margin)
    {
        super(context);
        radius = Radius;
        margin = Margin;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight)
    {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null)
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A pooled bitmap can still hold an earlier image, so it is cleared to transparent before
        // the corners are drawn.
        result.eraseColor(0);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // CLAMP shaders map source pixels to the same coordinates, so the margin crops rather than
        // scales: with margin 10 on a 100x100 bitmap, only source pixels 10 to 90 are shown.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        return result;
    }

    @Override
    public String getId()
    {
        // Glide caches transformed images under this id, so both values are part of it and
        // transformations with different sizes never share a cache entry.
        return "RoundedCornersTransformation(radius=" + radius + ", margin=" + margin + ")";
    }
}
