package app.util2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import d.g.a.e.b.a.e_2;
import d.g.a.e.d.a.g_2;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 说明 ：自定义图片圆角
 */
public class RoundedCornersTransform extends g_2 {
    public static float radius = 0f;
    public static final String TRANSFORM_ID = "com.peltemex.ds.utils.GlideRoundTransform";
    public static final byte[] TRANSFORM_ID_BYTES = TRANSFORM_ID.getBytes(d.g.a.e.g_2.b);

    public RoundedCornersTransform(Context context) {
        this(context, 0);
    }

    public RoundedCornersTransform(Context context, int dp) {
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    public Bitmap a(e_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool,toTransform);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundedCornersTransform) {
            RoundedCornersTransform other = (RoundedCornersTransform) o;
            return radius == other.radius;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return d.g.a.k.l_2.a(TRANSFORM_ID.hashCode(), d.g.a.k.l_2.a(radius));
    }

    public static Bitmap roundBitmap(e_2 pool, Bitmap bitmap) {
        if (bitmap == null){
            return null;
        }

        Bitmap bitmap2 = pool.a(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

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
    public void a(@a.b.H MessageDigest messageDigest) {
        messageDigest.update(TRANSFORM_ID_BYTES);

        byte[] radiusData = ByteBuffer.allocate(4).putInt((int) radius).array();
        messageDigest.update(radiusData);
    }
}
