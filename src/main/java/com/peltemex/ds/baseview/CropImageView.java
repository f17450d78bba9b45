/*
 * Keeps a crop rectangle inside an image's bounds and shades everything outside it. setCropRect or
 * setCropRectWithRatio store the limit in imageBounds and the starting rectangle in cropRect, and
 * draw paints four translucent bands around cropRect. moveCropRect shifts the rectangle and pushes
 * it back inside the bounds. resizeCropRect moves the edges of the corner named by activeCorner
 * and, with a fixed ratio, rejects any step that leaves the bounds or drops below minCropSize.
 * Both save cropRect to previousRect first, and findTouchedCorner turns a point into the corner
 * code 1 to 4 that activeCorner uses.
 */
package com.peltemex.ds.baseview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CropImageView extends View {
    public float touchX, touchY;
    public Paint overlayPaint;
    /**
     * Smallest width and height, in pixels, that a resize may leave; also the side length of each
     * corner handle.
     */
    public int minCropSize = 46;
    public Context context;
    /**
     * Corner being dragged: 1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right; any other
     * value moves no edge in resizeCropRect.
     */
    public int activeCorner;
    public static int CORNER_TOP_LEFT = 1;
    public static int CORNER_TOP_RIGHT = 2;
    public static int CORNER_BOTTOM_LEFT = 3;
    public RectF topLeftHandle;
    public RectF topRightHandle;
    public RectF bottomLeftHandle;
    public RectF bottomRightHandle;
    public int initialCorner = CORNER_TOP_LEFT;
    public RectF topOverlay = new RectF();
    public RectF leftOverlay = new RectF();
    public RectF rightOverlay = new RectF();
    public RectF bottomOverlay = new RectF();
    public RectF cropRect = new RectF(); // Just cropRect excluding handles on corners. Need this
    // for calculations.
    public Rect tempRect = new Rect();
    public RectF imageBounds = new RectF(); // describes the bounds the cropRect can move within.
    public RectF previousRect = new RectF();
    /**
     * Width divided by height; it starts at -1, so a new view resizes freely.
     */
    public float ratio = -1;

    public CropImageView(Context context) {
        super(context);
        initView(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CropImageView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        overlayPaint = new Paint();
        // Alpha 0xb0 is 176 of 255, roughly 69% opaque.
        int overlayColor = 0xb0000000; // semi-transparent black
        overlayPaint.setColor(overlayColor);

        topLeftHandle = new RectF(0, 0, minCropSize, minCropSize);
        // Each handle gets its own RectF copy, and all of them start as a 46 by 46 square at the
        // origin.
        topRightHandle = new RectF(topLeftHandle);
        bottomLeftHandle = new RectF(topLeftHandle);
        bottomRightHandle = new RectF(topLeftHandle);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    // Set the cropping rectangle based on width/height ratio
    // If ratio is negative, that means free ratio and just set crop rect to imageRect.
    public void setCropRectWithRatio(RectF imageRect, float ratio) {
        this.ratio = ratio;
        if (this.ratio < 0) {
            // free ratio
            setCropRect(imageRect);
            return;
        }

        imageBounds.set(imageRect);
        cropRect.set(imageRect);

        float newWidth, newHeight, scaleWidth, scaleHeight;
        // Starts from the full image and shrinks it about its centre. For an 800 by 600 image with
        // ratio 1, the wider-than-tall branch gives height 300 and width 300, scale factors 0.375
        // and 0.5, and scaleRect leaves a 300 by 300 square in the middle.
        if (cropRect.width() >= cropRect.height()) {
            newHeight = cropRect.height() / 2;
            newWidth = ratio * newHeight;
        } else {
            newWidth = imageRect.width() / 2;
            newHeight = newWidth / ratio;
        }
        scaleWidth = newWidth / cropRect.width();
        scaleHeight = newHeight / cropRect.height();

        scaleRect(cropRect, scaleWidth, scaleHeight);
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCropRect(RectF imageRect) {
        if (imageRect == null) {
            return;
        }

        imageBounds.set(imageRect);
        cropRect.set(imageRect);
        invalidate();
    }

    public RectF getCropRect() {
        // Returns a copy so callers cannot move the live rectangle.
        return new RectF(cropRect);
    }

    public float getRatio () {
        return ratio;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        int width = this.getWidth();
        int height = this.getHeight();

        // Top and bottom bands span the full width, while left and right bands cover only the
        // height of cropRect, so no area is painted twice and the shade stays even. Nothing is
        // drawn before the view has a size.
        if (width > 0 && height > 0) {
            topOverlay.set(0, 0, width, cropRect.top);
            leftOverlay.set(0, cropRect.top, cropRect.left, cropRect.bottom);
            rightOverlay.set(cropRect.right, cropRect.top, width, cropRect.bottom);
            bottomOverlay.set(0, cropRect.bottom, width, height);

            canvas.drawRect(topOverlay, overlayPaint);
            canvas.drawRect(leftOverlay, overlayPaint);
            canvas.drawRect(rightOverlay, overlayPaint);
            canvas.drawRect(bottomOverlay, overlayPaint);
        }
    }

    private void moveCropRect(float x, float y) {
        previousRect.set(cropRect);
        translateRect(cropRect, x, y);

        // Check to see if the box has gone outside the bounds of the main image
        if (imageBounds.left - cropRect.left > 0) {
            // Example: with bounds left 0 and cropRect left -10 after the move, x becomes 10 and
            // the whole rectangle shifts right by 10, keeping its size. If the rectangle is wider
            // than the bounds, the right-edge check runs after this one and wins.
            x = imageBounds.left - cropRect.left;
            translateRect(cropRect, x, 0);
        }
        if (imageBounds.right - cropRect.right < 0) {
            x = imageBounds.right - cropRect.right;
            translateRect(cropRect, x, 0);
        }
        if (imageBounds.top - cropRect.top > 0) {
            y = imageBounds.top - cropRect.top;
            translateRect(cropRect, 0, y);
        }
        if (imageBounds.bottom - cropRect.bottom < 0) {
            y = imageBounds.bottom - cropRect.bottom;
            translateRect(cropRect, 0, y);
        }
        invalidate();
    }

    public final static void translateRect(RectF rect, float x, float y) {
        rect.left += x;
        rect.right += x;
        rect.top += y;
        rect.bottom += y;
    }

    private void resizeCropRect(float x, float y) {
        previousRect.set(cropRect);

        // TOP LEFT
        if (activeCorner == 1) {
            // The touched point becomes the corner itself; the two opposite edges stay put.
            cropRect.left = x;
            cropRect.top = y;
        }

        // TOP RIGHT
        else if (activeCorner == 2) {
            cropRect.right = x;
            cropRect.top = y;
        }

        // BOTTOM LEFT
        else if (activeCorner == 3) {
            cropRect.left = x;
            cropRect.bottom = y;
        }

        // BOTTOM RIGHT
        else if (activeCorner == 4) {
            cropRect.right = x;
            cropRect.bottom = y;
        }

        // Validate
        if (ratio < 0) {
            //free ratio
            clampCropRect();
            invalidate();
        } else {
            // Fix ratio
            if (activeCorner == 1 ||
                    activeCorner == 2) {
                // Top corners keep the top edge and recompute the bottom from the width; with
                // ratio 2 and width 200 the height becomes 100. Bottom corners instead keep the
                // bottom edge and move the top.
                cropRect.bottom = cropRect.top + cropRect.width() / ratio;
            } else if (activeCorner == 3 ||
                    activeCorner == 4) {
                cropRect.top = cropRect.bottom - cropRect.width() / ratio;
            }

            //Check other conditions
            if (cropRect.left < imageBounds.left ||
                    cropRect.right > imageBounds.right ||
                    cropRect.top < imageBounds.top ||
                    cropRect.bottom > imageBounds.bottom ||
                    cropRect.width() < minCropSize ||
                    cropRect.height() < minCropSize) {
                // A fixed-ratio step that breaks any limit is rejected whole rather than clamped,
                // so the rectangle stays at its last valid size and place.
                cropRect.set(previousRect);
            }

            invalidate();
        }
    }

    public static void scaleRect(RectF rect, float scaleWidth, float scaleHeight) {
        // Half the size change goes to each side, so the rectangle grows or shrinks about its
        // centre. Width 100 with scale 1.5 gives (150 - 100) / 2 = 25, so left moves by -25 and
        // right by +25; a scale below 1 gives a negative amount and shrinks it.
        float newWidth = (rect.width() * scaleWidth - rect.width()) / 2f;
        float newHeight = (rect.height() * scaleHeight - rect.height()) / 2f;

        rect.left -= newWidth;
        rect.top -= newHeight;
        rect.right += newWidth;
        rect.bottom += newHeight;
    }

    public static void scaleRectUniform(RectF rect, float scale) {
        scaleRect(rect, scale, scale);
    }

    private void clampCropRect() {
        // An axis that fell below minCropSize gets both of its edges back from previousRect, so
        // the edge that was not dragged keeps its place; clipping to imageBounds follows.
        if (cropRect.width() < minCropSize) {
            cropRect.left = previousRect.left;
            cropRect.right = previousRect.right;
        }

        if (cropRect.height() < minCropSize) {
            cropRect.top = previousRect.top;
            cropRect.bottom = previousRect.bottom;
        }

        //don't allow the crop rect to go outside the boundaries of the original picture

        if (cropRect.left < imageBounds.left) {
            cropRect.left = imageBounds.left;
        }

        if (cropRect.right > imageBounds.right) {
            cropRect.right = imageBounds.right;
        }

        if (cropRect.top < imageBounds.top) {
            cropRect.top = imageBounds.top;
        }

        if (cropRect.bottom > imageBounds.bottom) {
            cropRect.bottom = imageBounds.bottom;
        }
    }

    private int findTouchedCorner(float x, float y) {
        // Handles are tested in order, so where they overlap the earlier corner wins; -1 means no
        // handle was hit.
        if (topLeftHandle.contains(x, y)) {
            return 1;
        }
        if (topRightHandle.contains(x, y)) {
            return 2;
        }
        if (bottomLeftHandle.contains(x, y)) {
            return 3;
        }
        if (bottomRightHandle.contains(x, y)) {
            return 4;
        }

        return -1;
    }
}
