/*
 * A Glide bitmap transformation that paints the whole source through a shader into a rounded
 * rectangle inset by the margin on every side, on a bitmap of the source's size. The bitmap comes
 * from the pool or is created, and radius and margin are turned from dp to pixels once, in the
 * constructor.
 */
package com.solriren.library.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Rounds an image's corners: radius and margin are in dp, the image drawn inset by the margin.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private final float radius;
    private final float margin;

    public GlideRoundTransform(Context context, int radiusDp, int marginDp) {
        super(context);
        // Uses the system display density, not the given context's; at density 2, radiusDp 5 and
        // marginDp 4 give 10 and 8 pixels.
        float density = Resources.getSystem().getDisplayMetrics().density;
        this.radius = radiusDp * density;
        this.margin = marginDp * density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // The shader maps source pixels one to one, so the inset cuts the outer margin away rather
        // than shrinking the image.
        new Canvas(result).drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Radius and margin are part of the id, so transforms with other values get separate cache
        // entries.
        return getClass().getName() + radius + "," + margin;
    }
}
