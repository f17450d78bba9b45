/*
 * Draws a bitmap drawable clipped to a circle whose diameter is the smaller side of the view,
 * scaling the bitmap so it covers the whole view. onMeasure caches the size and radius, and onDraw
 * builds a new shader from the current bitmap on each pass. Drawables that are not bitmaps are
 * drawn normally, without the circle.
 */
package com.peltemex.ds.messageui.widget;

import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CircleImageView extends AppCompatImageView {
    public float radius;
    public float width;
    public float height;
    /**
     * One anti-aliased paint is reused; only its shader changes on each draw.
     */
    public Paint paint=new Paint();
    public Matrix matrix;
    public CircleImageView(Context context) {
        this(context,null);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        matrix=new Matrix();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable=getDrawable();
        // Null drawables, non-bitmap drawables and bitmap drawables without a bitmap fall back to
        // plain ImageView drawing.
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap()==null) {
            super.onDraw(canvas);
            return;
        }
        paint.setShader(createShader());
        // The circle is centered in the view with the radius from onMeasure.
        canvas.drawCircle(width/2,height/2,radius,paint);
    }

    private BitmapShader createShader() {
        Drawable drawable=getDrawable();
        // Only works with a BitmapDrawable holding a bitmap; onDraw checks this before calling.
        Bitmap bitmap=((BitmapDrawable)drawable).getBitmap();
        BitmapShader bitmapShader=new BitmapShader(bitmap, Shader.TileMode.CLAMP,Shader.TileMode.CLAMP);
        // The larger ratio makes the bitmap cover both sides: a 200x100 view with a 100x100 bitmap
        // gives max(2, 1) = 2, a 200x200 image. No translation is applied, so it is anchored at
        // the top-left and the circle at (100, 50) shows its upper middle.
        float scale = Math.max(width / bitmap.getWidth(), height / bitmap.getHeight());
        matrix.setScale(scale,scale);
        bitmapShader.setLocalMatrix(matrix);
        return bitmapShader;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width=getMeasuredWidth();
        height=getMeasuredHeight();
        // For a 200x100 view the radius is 50.
        radius=Math.min(width,height)/2;
    }
}
