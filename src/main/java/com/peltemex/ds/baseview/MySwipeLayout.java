/*
 * ViewGroup that watches vertical touches over its first child and starts intercepting them once
 * the finger moves down past the touch slop while that child can no longer scroll toward its top.
 * A separate view registered with setScaledView is stretched vertically through setScaleY; each
 * new down gesture resets it to its normal height, so setScaledView must be called before the
 * first touch reaches onInterceptTouchEvent. Once intercepted, onTouchEvent keeps the gesture
 * while the layout is enabled, not refreshing, and the child is still at its top.
 */
package com.peltemex.ds.baseview;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class MySwipeLayout extends ViewGroup {
    public static final String TAG = "SuperSwipeRefreshLayout";

    public static final int INVALID_POINTER = -1;

    public static final float DRAG_RATE = 2f;

    public static final float DECELERATE_FACTOR = 0.5f;

    public static final int INITIAL_OFFSET = 70;

    public float scale;

    public View target;

    public View scaleTarget;

    public int targetHeight = 0;

    public boolean isRefreshing;

    public int activePointerId = INVALID_POINTER;

    public float initialMotionY;

    public boolean isBeingDragged;

    public int touchSlop;

    public int currentOffset = 0;

    public int scaledOffset;

    /**
     * Reference height for scaling; with INITIAL_OFFSET 70 it is 315, and maxSize is 630.
     */
    public int baseSize = INITIAL_OFFSET + 245;
    public int maxSize = baseSize*2;
    public MySwipeLayout(Context context) {
        this(context, null);
    }

    public MySwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        target = getChildAt(0);

        final ViewConfiguration viewConfiguration = ViewConfiguration
                .get(context);
        touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    private void setScaledSize(int offset){
        scaledOffset = offset ;
        // Scale is (offset + baseSize) / baseSize, so offset 0 gives 1.0 and offset 63 gives 378 /
        // 315 = 1.2.
        scale = (float)(scaledOffset + baseSize) / baseSize;
        scaleTarget.setScaleY(scale);
    }

    /****************************************************
     *******滑动***********
     ****************************************************/

    public boolean canChildScrollUp() {
        final int currentsdkVersion = Build.VERSION.SDK_INT;
        // The child is only there once the layout has been inflated, after construction.
        if (target == null) {
            target = getChildAt(0);
        }
        // Returns true when the child cannot scroll further up, that is, when it already shows its
        // top.
        return !ViewCompat.canScrollVertically(target, -1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the child can still scroll up, touches are left to it.
        if (!canChildScrollUp()) {
            return false;
        }

        final int action = ev.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                setScaledSize(0);
                activePointerId = ev.getPointerId(0);
                isBeingDragged = false;

                // A down without a readable y for its pointer ends interception at once.
                float initialMotionY = getMotionEventY(ev, activePointerId);
                if (initialMotionY == -1) {
                    return false;
                }
                this.initialMotionY = initialMotionY;

                // the down event is also checked for dragging like a move
            case MotionEvent.ACTION_MOVE:
                if (activePointerId == INVALID_POINTER) {
                    Log.e(TAG,
                            "Got ACTION_MOVE event but don't have an active pointer id.");
                    return false;
                }
                final float y = getMotionEventY(ev, activePointerId);
                if (y == -1) {
                    return false;
                }

                // Only downward movement counts: y must exceed the start by more than touchSlop;
                // the down itself reads the same y, so it never starts a drag, and once set
                // isBeingDragged stays true until up or cancel.
                float yDiff = y - this.initialMotionY;
                if (yDiff > touchSlop && !isBeingDragged) {
                    isBeingDragged = true;
                }

                break;

            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                activePointerId = INVALID_POINTER;
                break;
        }

        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        if (isRefreshing) {
            if (action == MotionEvent.ACTION_DOWN) {
                // A new down clears the refreshing state, so a touch after refreshing can be taken
                // again.
                isRefreshing = false;
            }
        }
        if (!isEnabled() || isRefreshing || !canChildScrollUp()) {
            // Fail fast if we're not in a state where a swipe is possible
            return false;
        }

        // Returning true keeps the remaining events of this gesture coming to this view.
        return true;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = ev.getActionIndex();
        final int pointerId = ev.getPointerId(pointerIndex);

        if (pointerId == activePointerId) {
            // Of the first two pointers, the one that stays becomes active: if index 0 lifts, the
            // id at index 1 takes over, and vice versa.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    private float getMotionEventY(MotionEvent ev, int activePointerId) {
        final int index = ev.findPointerIndex(activePointerId);
        if (index < 0) {
            // -1 marks a pointer id absent from this event; callers treat it as no position.
            return -1;
        }
        return ev.getY(index);
    }

    private boolean hasValidPointer(MotionEvent ev, final int pointerId) {
        return true;
    }

    public void setScaledView(View view){
        scaleTarget = view;
        // Posted so the height is read after the view has been laid out.
        post(()->{
            targetHeight = scaleTarget.getHeight();
        });
    }
}
