/*
 * An ImageView positioned entirely by an image matrix. On the first global layout it centers the
 * drawable and applies initialScale about the view center. After that every touch goes to a
 * ScaleGestureDetector whose listener, a PhotoScaleListener, is given this view. The static
 * accessors expose the matrix, the current scale and the scale limits to code outside the view.
 */
package com.peltemex.ds.messageui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatImageView;

import app.session.widget.PhotoScaleListener;

public class PhotoView extends AppCompatImageView implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Static and not final, so a change applies to every PhotoView.
     */
    public static int maxScale = 5;
    public static float initialScale = 1.0f;
    public Matrix matrix;
    public ScaleGestureDetector scaleDetector;
    public Context context;
    public boolean firstLayout = true;

    public PhotoView(Context context) {
        super(context, null,0);
        this.context = context;
        init();
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs,0);
        this.context = context;
        init();
    }

    private float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // values[0] is the matrix's x scale, which equals the zoom while the matrix has no
        // rotation or skew.
        return values[0];
    }

    public void init(){
        matrix = new Matrix();
        // The MATRIX scale type is needed for setImageMatrix to control placement.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new PhotoScaleListener(this));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is called on every layout pass; the firstLayout flag limits the centering
        // to one pass.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }


    @Override
    public void onGlobalLayout() {
        if (firstLayout){
            // The flag is cleared before the drawable check, so this block runs at most once
            // whether or not a drawable is present.
            firstLayout=false;
            int width=getWidth();
            int height=getHeight();
            Drawable drawable=getDrawable();
            if (drawable==null){
                return;
            }
            int drawableWidth=drawable.getIntrinsicWidth();
            int drawableHeight=drawable.getIntrinsicHeight();
            // Integer division: a 1080x1920 view with a 500x300 drawable translates by (290, 810).
            matrix.postTranslate(width/2-drawableWidth/2,height/2-drawableHeight/2);
            // Scaling about the view center keeps the image centered; at the default 1.0 it
            // changes nothing.
            matrix.postScale(initialScale,initialScale,width/2,height/2);
            setImageMatrix(matrix);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touch handling goes to the scale detector; taps and drags are not handled by this
        // view.
        return scaleDetector.onTouchEvent(event);

    }

    public static Matrix matrixOf(PhotoView photoView) {
        return photoView.matrix;
    }

    public static float scaleOf(PhotoView photoView) {
        return photoView.getScale();
    }

    public static int getMaxScale() {

        return maxScale;
    }

    public static float getInitialScale() {
        return initialScale;
    }
}
