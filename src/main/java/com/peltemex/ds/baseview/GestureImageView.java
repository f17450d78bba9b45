/*
 * Moves and resizes the image view itself by rewriting its frame, rather than transforming the
 * drawn image, in response to touch events that a caller passes to the two handlers; the class
 * installs no touch listener of its own. handleDrag needs an ACTION_DOWN first so that lastX and
 * lastY hold the start point, and each later move shifts the frame through panBy by the change
 * since the previous event. handlePinch needs an ACTION_POINTER_DOWN to seed
 * previousPinchDistance, then each move compares the new finger distance with it and asks zoomBy
 * for one fixed step in or out.
 */
package com.peltemex.ds.baseview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可拖动、可双指缩放的 ImageView
 */
public class GestureImageView extends AppCompatImageView {
    public float lastX;
    public float lastY;
    /**
     * Fraction of the current width and height added or removed on every edge per zoom step.
     */
    public float scaleFactor = 0.05F;
    public float touchX;
    public float touchY;
    public float previousPinchDistance;
    public float currentPinchDistance;

    /*
     * Constructors
     */
    public GestureImageView(Context context) {
        super(context, null, 0);
    }

    public GestureImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    /*
     * Touch Handlers
     */
    public void handleDrag(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                touchX = ev.getX();
                touchY = ev.getY();
                // The deltas are truncated to whole pixels while lastX and lastY keep the full
                // float, so sub-pixel motion is dropped; for example lastX 100 and touchX 112.6
                // pans by 12.
                panBy((int) (touchX - lastX), (int) (touchY - lastY));
                lastX = touchX;
                lastY = touchY;
                break;
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                break;
        }
    }

    public void handlePinch(MotionEvent ev) {
        try {
            // Pointer index 1 exists only while a second finger is down; otherwise reading it
            // raises the IllegalArgumentException that the catch below prints and ignores.
            float x = ev.getX(1) - ev.getX(0);
            float y = ev.getY(1) - ev.getY(0);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    currentPinchDistance = (float) Math.sqrt((x * x) + (y * y));
                    // Only the sign matters: any growth zooms in one step and any shrink zooms out
                    // one step, whatever the size of the change.
                    float delta = currentPinchDistance - previousPinchDistance;
                    if (delta > 0) {
                        this.zoomBy(this.scaleFactor, 0);
                    } else if (delta < 0) {
                        this.zoomBy(this.scaleFactor, 1);
                    } else if (delta == 0) {
                        // do nothing
                        break;
                    }
                    previousPinchDistance = currentPinchDistance;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    previousPinchDistance = (float) Math.sqrt((x * x) + (y * y));
                    break;
            }
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /*
     * Pan and Zoom methods.
     */
    public void panBy(int dx, int dy) {
        int currentScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int currentScreenHeight = getContext().getResources().getDisplayMetrics().heightPixels;

        this.setFrame(this.getLeft() + dx, this.getTop() + dy, this.getRight() + dx, this.getBottom() + dy);
    }

    private void zoomBy(float scaleBy, int direction) {
        int horizontalChange = (int) (this.getWidth() * scaleBy);
        int verticalChange = (int) (this.getHeight() * scaleBy);
        int currentScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        switch (direction) {
            case 0:
                // Growth is allowed while the width is under three screen widths; with width 400
                // and the step 0.05 the change is 20 per side, giving a 440 pixel wide frame.
                if (this.getWidth() < (currentScreenWidth * 3)) {
                    this.setFrame(this.getLeft() - horizontalChange, this.getTop() - verticalChange, this.getRight() + horizontalChange, this.getBottom() + verticalChange);
                }
                break;
            case 1:
                // Shrinking stops once the width is no more than twice the per-side change plus
                // 50; width 400 gives 90, so it shrinks to 360.
                if (this.getWidth() > ((horizontalChange * 2) + 50)) {
                    this.setFrame(this.getLeft() + horizontalChange, this.getTop() + verticalChange, this.getRight() - horizontalChange, this.getBottom() - verticalChange);
                }
                break;
        }
    }
}
