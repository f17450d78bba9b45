/*
 * Glide transformation that redraws an image with rounded corners, taking the radius in dp and
 * converting it to pixels with the system display density. transform paints the source through a
 * clamped BitmapShader onto a same-sized ARGB_8888 bitmap taken from the pool. equals, hashCode
 * and updateDiskCacheKey all key on the radius, so Glide caches each radius separately. The static
 * radius holds the value of the most recently constructed instance and is what the two-argument
 * roundBitmap uses.
 */
package app.util2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 说明 ：自定义图片圆角
 */
public class RoundedCornersTransform extends BitmapTransformation {
    /**
     * Overwritten by every constructor call, so it reflects the last instance created rather than
     * any particular one.
     */
    public static float radius = 0f;
    private final float cornerRadius;
    public static final String TRANSFORM_ID = "com.peltemex.ds.utils.GlideRoundTransform";
    public static final byte[] TRANSFORM_ID_BYTES = TRANSFORM_ID.getBytes(com.bumptech.glide.load.Key.CHARSET);

    public RoundedCornersTransform(Context context) {
        this(context, 0);
    }

    public RoundedCornersTransform(Context context, int dp) {
        // Example: density 3.0 and dp 8 give 24 pixels; the one-argument constructor passes 0,
        // which draws square corners.
        cornerRadius = Resources.getSystem().getDisplayMetrics().density * dp;
        radius = cornerRadius;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool,toTransform, cornerRadius);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundedCornersTransform) {
            RoundedCornersTransform other = (RoundedCornersTransform) o;
            return cornerRadius == other.cornerRadius;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return com.bumptech.glide.util.Util.hashCode(TRANSFORM_ID.hashCode(), com.bumptech.glide.util.Util.hashCode(cornerRadius));
    }

    public static Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap) {
        return roundBitmap(pool, bitmap, radius);
    }

    /**
     * The output keeps the source size rather than outWidth and outHeight; ARGB_8888 lets the
     * pixels outside the rounded corners stay transparent, and a fresh bitmap is created when the
     * pool returns none.
     */
    private static Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap, float radius) {
        if (bitmap == null){
            return null;
        }

        Bitmap bitmap2 = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        if(bitmap2 == null){
            bitmap2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap2);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,  Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return bitmap2;
    }

    @Override
    public void updateDiskCacheKey(@androidx.annotation.NonNull MessageDigest messageDigest) {
        messageDigest.update(TRANSFORM_ID_BYTES);

        // The radius is truncated to an int before hashing, so for example 24.7 and 24.2 both
        // write 24.
        byte[] radiusData = ByteBuffer.allocate(4).putInt((int) cornerRadius).array();
        messageDigest.update(radiusData);
    }
}
