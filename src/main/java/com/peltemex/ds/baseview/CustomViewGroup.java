/*
 * Hosts one child, the first one inflated, which can be dragged with one finger and pinch-scaled
 * with two while staying within set limits. All touches are intercepted here: single-pointer
 * events go to a ViewDragHelper and two-pointer events go to a ScaleGestureDetector. The child's
 * place and size live in posX, posY, childWidth and childHeight. The drag callback writes clamped
 * values into them and the scale listener resizes the child about its centre, and each then calls
 * relayout, which measures the child at exactly that size and lays it out at that position.
 * setDragBounds sets the position, size and limits that the clamps use.
 */
package com.peltemex.ds.baseview;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

/**
 * 1.onFinishInflate()-找到子view
 * 2.onMeasure()-设置自己的尺寸, 按照需求测量子view的尺寸()
 * 3.onLayout()-摆放子view
 */
public class CustomViewGroup extends ViewGroup {

    public int viewWidth = 1920;
    public int viewHeight = 2560;
    public View childView;
    public int contentWidth = 0;
    public int contentHeight = 0;
    public int childWidth = 0;
    public int childHeight = 0;
    /**
     * Limits read by the clamp methods: posX may not exceed minX, and posX + childWidth may not
     * fall below minX + maxX, so maxX acts as a visible width rather than a coordinate; minY and
     * maxY work the same way vertically. With minX 0, maxX 1080 and childWidth 2000, posX stays
     * between -920 and 0.
     */
    public int minY;
    public int maxY;
    public int minX;
    public int maxX;
    public boolean horizontal;
    public int pivotX = 0;
    public int pivotY = 0;
    /**
     * setDragBounds sets this to 100. When horizontal is true it is reported as the vertical range
     * and the horizontal range is 0; otherwise the two are swapped.
     */
    public int dragRange;
    public int posX = 0;
    public int posY = 0;

    /**
     * False until the first onMeasure; after that the child size is no longer taken from the
     * measure spec, so sizes set by setDragBounds or by scaling survive later measure passes.
     */
    public boolean measured = false;
    /**
     * Time the last pinch ended; single-finger events within 300 ms of it are not fed to the drag
     * helper.
     */
    public long lastScaleTime = 0;
    /**
     * Only ever set to 1, so scale equals the detector's factor for each event.
     */
    public float baseScale = 1.0f;
    public float scale = 1.f;

    public ScaleGestureDetector scaleDetector;
    public ViewDragHelper dragHelper;
    public OriginCallback originCallback;

    public interface OriginCallback {
        void onOriginReached();
    }

    public CustomViewGroup(Context context) {
        super(context);
        initGestures(context);
    }

    public CustomViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestures(context);
    }

    private void setOriginCallBack(OriginCallback originCallback) {
        this.originCallback = originCallback;
    }

    private void initGestures(Context context) {
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        // Size reads as 0 during construction, so it is read from a posted runnable; until that
        // runs, the 1920 by 2560 defaults stand.
        post(() -> {
            viewHeight = getHeight();
            viewWidth = getWidth();
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends every touch to this group's onTouchEvent, so the child itself never
        // receives touch events.
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Keeps requesting frames for as long as the drag helper reports that it is still
        // settling.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public Rect getCurrentPosition() {
        Rect rect = new Rect();
        rect.left = childView.getLeft();
        rect.right = childView.getRight();
        rect.top = childView.getTop();
        rect.bottom = childView.getBottom();
        return rect;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() == 1) {
            if (System.currentTimeMillis() - lastScaleTime <= 300) {
                return super.onTouchEvent(event);
            }
            // The return value depends on whether the touch lies over the child; on a down event,
            // false means later events of that gesture are not delivered here.
            boolean consumed = dragHelper.isViewUnder(childView, (int) event.getX(), (int) event.getY());
            try {
                dragHelper.processTouchEvent(event);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            if (MotionEvent.ACTION_UP == event.getAction()) {
                performClick();
            }
            return consumed;
        } else if (event.getPointerCount() == 2) {
            scaleDetector.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is tracked, and measuring and layout use it directly, so the group
        // needs at least one child.
        childView = getChildAt(0);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Ignores the given bounds; the child is placed from posX and posY only.
        layoutChild();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        computeChildSize(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        width = resolveSizeAndState(width, widthMeasureSpec, 0);
        height = resolveSizeAndState(height, heightMeasureSpec, 0);
        setMeasuredDimension(width, height);
        // First pass only: resetChild gives the child an opaque, zero-size frame at the origin
        // before the first onLayout places it.
        if (!measured) {
            childWidth = childView.getMeasuredWidth();
            resetChild();
            measured = true;
        }
    }

    private void measureChild() {
        // EXACTLY specs force the child to the current size fields, whatever its layout params ask
        // for.
        int widthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
        childView.measure(widthSpec, heightSpec);
    }

    private void layoutChild() {
        childView.layout(posX, posY, posX + childWidth, posY + childHeight);
    }

    private void relayout() {
        measureChild();
        layoutChild();
        ViewCompat.postInvalidateOnAnimation(this);
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == childView;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // The requested left is stored, clamped, in posX; the child's real position always
            // comes from posX through relayout, not from this return value.
            posX = left;
            applyHorizontalClamp();
            return 0;
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int t, int dy) {
            posY = t;
            applyVerticalClamp();
            return 0;
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            relayout();
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
        }

        @Override
        public void onViewCaptured(@NonNull View changedView, int state) {
        }

        @Override
        public void onViewDragStateChanged(int state) {
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            if (horizontal) {
                return 0;
            } else {
                return dragRange;
            }
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            if (horizontal) {
                return dragRange;
            } else {
                return 0;
            }
        }
    }

    /**
     * With horizontal true, minX is x and maxX is childWidth, so posX stays pinned at x until
     * scaling makes the child wider; with x 0 and childWidth 1080, any other posX is clamped back
     * to 0. The vertical limits come from minBound and maxBound, and the false case mirrors this
     * with the axes swapped.
     */
    public void setDragBounds(int x, int y, int childWidth, int childHeight, int minBound, int maxBound, boolean horizontal) {
        this.posX = x;
        this.posY = y;
        this.childWidth = childWidth;
        this.childHeight = childHeight;
        this.horizontal = horizontal;
        if (horizontal) {
            minX = x;
            maxX = childWidth;
            minY = minBound;
            maxY = maxBound;
        } else {
            minX = minBound;
            maxX = maxBound;
            minY = y;
            maxY = childHeight;
        }
        dragRange = 100;
        layoutChild();
    }

    private void resetChild() {
        childView.setAlpha(1.f);
        childView.setLeft(0);
        childView.setRight(0);
        childView.setTop(0);
        childView.setBottom(0);
    }

    private void measureChildSpec(int widthMeasureSpec, int heightMeasureSpec) {
        computeChildSize(widthMeasureSpec, heightMeasureSpec);
    }

    private void computeChildSize(int widthMeasureSpec, int heightMeasureSpec) {
        // Before the first measure, the child size comes from this group's spec minus padding and
        // the child's layout params; contentWidth and contentHeight keep that starting size.
        LayoutParams lp = childView.getLayoutParams();
        if (!measured) {
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
            childWidth = MeasureSpec.getSize(childWidthSpec);
            childHeight = MeasureSpec.getSize(childHeightSpec);
            contentWidth = childWidth;
            contentHeight = childHeight;
        }
        measureChild();
    }

    private void applyHorizontalClamp() {
        // Example: with minX 0, maxX 1080 and childWidth 2000, posX 50 becomes 0 and posX -1000
        // becomes 1080 - 2000 = -920.
        if (posX > minX) {
            posX = minX;
        }

        if (posX + childWidth < minX + maxX) {
            posX = minX + maxX - childWidth;
        }
    }

    private void applyVerticalClamp() {
        if (posY > minY) {
            posY = minY;
        }

        if (posY + childHeight < (minY + maxY)) {
            posY = minY + maxY - childHeight;
        }
    }

    /**
     * The scale listener, used for handling multi-touch scale events.
     */
    private class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            scale = baseScale * detector.getScaleFactor();
            // A scale outside 0.8 to 3 is dropped, baseScale is reset and no resize happens for
            // that event.
            if (scale > 3.f || scale < 0.8f) {
                baseScale = 1.f;
                return true;
            }
            // The detector's factor is relative to the previous scale event, so each event
            // multiplies the current size and the zoom compounds over the gesture.
            int preWidth = childWidth;
            int preHeight = childHeight;
            childWidth = (int) (childWidth * scale);
            childHeight = (int) (childHeight * scale);
            // Horizontal mode keeps width between maxX and 3 * maxX, and the other mode keeps
            // height between maxY and 3 * maxY; the other side is recomputed by integer division
            // from the old aspect. With maxY 1000 and a 900 by 2900 child, scale 1.1 gives height
            // 3190, so height becomes 3000 and width becomes 3000 * 900 / 2900 = 931.
            if (horizontal) {
                if (childWidth > maxX * 3) {
                    childWidth = maxX * 3;
                    childHeight = (childWidth * preHeight / preWidth);
                }
                if (childWidth < maxX) {
                    childWidth = maxX;
                    childHeight = (childWidth * preHeight / preWidth);
                }
            } else {
                if (childHeight > maxY * 3) {
                    childWidth = (maxY * 3 * preWidth / preHeight);
                    childHeight = maxY * 3;
                }
                if (childHeight < maxY) {
                    childWidth = (maxY * preWidth / preHeight);
                    childHeight = maxY;
                }
            }
            // Shifting by half the growth keeps the centre in place: a height going from 1000 to
            // 1100 moves posY from 0 to -50, and then the clamps pull it back inside the limits.
            posY = posY - (childHeight - preHeight) / 2;
            applyVerticalClamp();
            posX = posX - (childWidth - preWidth) / 2;
            applyHorizontalClamp();

            relayout();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Starts the 300 ms window in which onTouchEvent skips single-finger dragging.
            lastScaleTime = System.currentTimeMillis();
        }
    }
}
