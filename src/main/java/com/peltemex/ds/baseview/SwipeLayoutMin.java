/*
 * Builds a row whose first child is the content and whose second child is a menu revealed by
 * swiping left. A ViewDragHelper captures either child, and each drag step shifts the other child
 * by the same dx, so the two move as one strip. On release, the strip settles either open (content
 * left at minus the menu width) or closed (content left at 0), and computeScroll advances that
 * slide frame by frame. The enabled flag gates both touch interception and touch handling. The
 * children are read in onFinishInflate, so onMeasure depends on inflation having finished first.
 */
package com.peltemex.ds.baseview;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 边滑边出现的菜单布局
 */
public class SwipeLayoutMin extends LinearLayout {

    /**
     * Fling threshold compared against the release velocity that ViewDragHelper reports in pixels
     * per second; slower releases fall back to the half-width rule.
     */
    private final double minFlingVelocity = 800;
    private ViewDragHelper dragHelper;
    private View contentView;
    private int menuWidth;
    private int lastLeft;
    View menuView;
    private boolean enabled = true;

    public SwipeLayoutMin(Context context) {
        this(context, null, -1);
    }

    public SwipeLayoutMin(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SwipeLayoutMin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The callback reads contentView, menuView and menuWidth, so drags only work once
        // inflation and measuring have filled those fields in.
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Returns true while a smoothSlideViewTo from close or onViewReleased is still moving, so
        // invalidating again keeps the animation going until it settles.
        if (dragHelper.continueSettling(true)) {
            //刷新布局，会执行draw方法
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public void onFinishInflate() {
        contentView = getChildAt(0);
        menuView = getChildAt(1);
        // Assumes exactly the two children: content at index 0 and menu at index 1.
        menuView.setVisibility(View.INVISIBLE);
        super.onFinishInflate();
    }

    /** Whether a swipe may open the menu. */
    public void setEnable(boolean enable) {
        enabled = enable;
    }

    /** Slides the menu shut. */
    public void close() {
        if (contentView != null && contentView.getLeft() != 0) {
            dragHelper.smoothSlideViewTo(contentView, 0, 0);
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (enabled && dragHelper.shouldInterceptTouchEvent(ev)) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Read after each measure pass; both the clamp limits and the open position follow this
        // width.
        menuWidth = menuView.getMeasuredWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Consuming every event while enabled keeps the rest of the gesture coming to the drag
        // helper after the first DOWN.
        return true;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (child == contentView) {
                // Keeps the content's left between closed and fully open; with no left padding and
                // a 200 px menu, that range is -200 to 0.
                return Math.min(Math.max(-getPaddingLeft() - menuWidth, left), 0);
            } else {
                // Mirrors the content range for the menu; with a 1080 px content width, a 200 px
                // menu and no padding, the menu's left stays between 880 and 1080.
                return Math.min(Math.max(getPaddingLeft() + contentView.getMeasuredWidth() - menuWidth, left), getPaddingLeft() + contentView.getMeasuredWidth() + getPaddingRight());
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper capture horizontal drags even over clickable
            // children.
            return menuWidth;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left,
                                          int top, int dx, int dy) {
            // Records the content view's left, which onViewReleased compares with half the menu
            // width when no fling decides it.
            lastLeft = contentView.getLeft() + (changedView == contentView ? 0 : dx);
            if (changedView == contentView) {
                // Moving the partner by the same dx keeps the menu flush against the content's
                // right edge.
                menuView.offsetLeftAndRight(dx);
            } else {
                contentView.offsetLeftAndRight(dx);
            }
            // The menu stays INVISIBLE from inflation until the first drag, so it never shows at rest
            // before any swipe.
            if (menuView.getVisibility() != View.VISIBLE) {
                menuView.setVisibility(View.VISIBLE);
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean isOpen = true;
            if (xvel > minFlingVelocity) {// 如果向右的速度超过了最小拖拽速度，则不管是否可以拖动，都设为关闭状态
                isOpen = false;
            } else if (xvel < -minFlingVelocity) {// 向左的速度超过了最小拖拽速度，则设为打开状态
                isOpen = true;
            }else {// 拖动的超过菜单宽度0.5以上，则展开
                // Integer half-width: with a 200 px menu, a lastLeft of -120 opens and -80 closes.
                if (lastLeft <= -menuWidth / 2) {
                    isOpen = true;
                } else if(lastLeft>-menuWidth/2){
                    isOpen = false;
                }
            }
            int finalLeft = isOpen ? -menuWidth : 0;
            // Only the content is animated; during the settle, onViewPositionChanged moves the
            // menu along with it.
            dragHelper.smoothSlideViewTo(contentView, finalLeft, 0);
            ViewCompat.postInvalidateOnAnimation(SwipeLayoutMin.this);
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Either child can start a drag, so dragging the menu itself also opens or closes the
            // row.
            return child == contentView || child == menuView;
        }
    }
}
