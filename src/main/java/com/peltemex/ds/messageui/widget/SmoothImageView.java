package com.peltemex.ds.messageui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that opens from a thumbnail and closes back to it: setOriginalInfo gives the
 * thumbnail's size and position on screen, transformIn grows the image from there to its own
 * bounds, transformOut shrinks it back.
 */
public class SmoothImageView extends AppCompatImageView {

    public static final long DURATION = 300;

    public int originalWidth;
    public int originalHeight;
    public int originalX;
    public int originalY;

    public SmoothImageView(Context context) {
        super(context);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOriginalInfo(int width, int height, int x, int y) {
        originalWidth = width;
        originalHeight = height;
        originalX = x;
        originalY = y;
    }

    /**
     * Posted so the view is laid out before toOriginal reads its width, height and screen
     * position. It jumps to the thumbnail, then animates back to scale 1 and no translation.
     */
    public void transformIn() {
        post(() -> {
            toOriginal();
            animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f).setDuration(DURATION).start();
        });
    }

    public void transformOut() {
        animate().cancel();
        // With the pivot at the top-left corner, scaling keeps that corner in place, so the
        // translation alone lines it up with the thumbnail's corner.
        setPivotX(0f);
        setPivotY(0f);
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Example: a 100 px wide thumbnail over a 400 px wide view gives scaleX 0.25.
        animate().scaleX(scale(originalWidth, getWidth())).scaleY(scale(originalHeight, getHeight()))
                .translationX(originalX - location[0]).translationY(originalY - location[1])
                .setDuration(DURATION).start();
    }

    /** Puts the view where the thumbnail was, at the thumbnail's size. */
    public void toOriginal() {
        setPivotX(0f);
        setPivotY(0f);
        int[] location = new int[2];
        getLocationOnScreen(location);
        setScaleX(scale(originalWidth, getWidth()));
        setScaleY(scale(originalHeight, getHeight()));
        setTranslationX(originalX - location[0]);
        setTranslationY(originalY - location[1]);
    }

    /**
     * A size of 0 or less on either side gives 1, so the size is left unchanged and there is no
     * division by zero.
     */
    static float scale(int original, int size) {
        return original > 0 && size > 0 ? (float) original / size : 1f;
    }
}
