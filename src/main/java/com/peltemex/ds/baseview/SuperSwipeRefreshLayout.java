/*
 * Touch drives the layout: onInterceptTouchEvent takes the gesture once startDragIfNeeded sees a
 * pull or push past the slop, and onTouchEvent turns finger travel into header offsets or a push
 * distance. Every header move goes through setTargetOffsetTop, which shifts the header (and the
 * target when it scrolls with the layout), records currentTargetOffsetTop and reports to
 * listeners. A push only sets pushDistance, which onLayout reads to raise the target and footer.
 * The animations in app.base share from, startingScale, currentTargetOffsetTop, pushDistance and
 * loadingMore with this class through the static accessors.
 */
package com.peltemex.ds.baseview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import app.base.SwipeAnimatorEndListener;
import app.base.SwipeInverseOffsetAnimation;
import app.base.SwipeOffsetAnimation;
import app.base.SwipeProgressAnimation;
import app.base.SwipeRefreshEndListener2;
import app.base.SwipeResetListener;
import app.base.SwipeScrollAnimation;
import app.base.SwipeShrinkAnimation;
import app.base.SwipeUpdateListener;

/**
 * Pull-to-refresh layout around one scrolling child (the target). Pulling down at the top of the
 * target slides a header in from above (a custom view from setHeaderView, else a spinning circle);
 * releasing past the header height starts a refresh. With a load-more listener, pushing up at the
 * bottom slides a footer in and releasing past its height loads more. The listeners hear the pull
 * distance as it changes.
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    /**
     * Converted to pixels in the constructor, so at density 2 the header is 100 px high; the
     * footer gets the same height.
     */
    public static final int HEADER_VIEW_HEIGHT_DP = 50;
    /**
     * Means that no pointer is tracked; it is set after each up or cancel.
     */
    public static final int INVALID_POINTER = -1;
    /**
     * Finger travel is halved before it moves anything, so a 200 px drag gives 100 px of
     * overscroll.
     */
    public static final float DRAG_RATE = 0.5F;
    public static final float DECELERATE_INTERPOLATION_FACTOR = 2F;
    /**
     * Durations are in milliseconds.
     */
    public static final int SCALE_DOWN_DURATION = 150;
    public static final int ANIMATE_TO_TRIGGER_DURATION = 200;
    public static final int ANIMATE_TO_START_DURATION = 200;
    public static final int FOOTER_ANIMATION_DURATION = 150;

    /**
     * onPulling is called on every header move, and onRefreshStateChanged only when the visible
     * distance crosses totalDragDistance in either direction.
     */
    public interface OnPullRefreshListener {
        void onRefresh();

        /**
         * distance: how much of the header shows, in pixels.
         */
        void onPulling(int distance);

        /**
         * enable: whether a release now would start a refresh.
         */
        void onRefreshStateChanged(boolean enable);
    }

    /**
     * onPushing gets pushDistance on each footer move, and onPushEnable fires when pushDistance
     * crosses footerViewHeight. Setting this listener is what allows pushing at all, since canPush
     * needs it to be non-null.
     */
    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushing(int distance);

        void onPushEnable(boolean enable);
    }

    /**
     * The first child that is neither container. ensureTarget finds it lazily and then keeps it.
     */
    public View target;
    /**
     * Stays GONE until a pull or setRefreshing(true) shows it.
     */
    public RelativeLayout headViewContainer;
    public RelativeLayout footerViewContainer;
    public CircleProgressView defaultProgressView;

    public OnPullRefreshListener refreshListener;
    public OnPushLoadMoreListener loadMoreListener;

    public boolean refreshing;
    public boolean loadingMore;
    /**
     * Records whether the current refresh came from a user release (true) or from
     * setRefreshing(true) (false); app.base reads it through shouldNotify.
     */
    public boolean notify;
    /**
     * When set, the header scales with pull progress and shrinks away instead of sliding back on
     * return.
     */
    public boolean scale;
    public boolean usingDefaultHeader = true;
    /**
     * When true, the target is moved along with the header; when false, only the header moves,
     * over a fixed target.
     */
    public boolean targetScrollWithLayout = true;
    /**
     * While false, updateListenerCallback does not feed pull distance to the default circle;
     * app.base sets it through setAnimationFinished.
     */
    public boolean animationFinished = true;
    /**
     * While true, all touch handling is refused until the next ACTION_DOWN reaches
     * onInterceptTouchEvent and clears it.
     */
    public boolean returningToStart;

    public int touchSlop;
    public int activePointerId = INVALID_POINTER;
    /**
     * The y of the down event. All overscroll is measured from here, not from the point where the
     * slop was crossed.
     */
    public float initialMotionY;
    /**
     * isBeingDragged and isBeingPushed are never both true, because startDragIfNeeded sets each
     * one only while the other is false.
     */
    public boolean isBeingDragged;
    public boolean isBeingPushed;
    /**
     * The last values reported to onRefreshStateChanged and onPushEnable, so those listeners only
     * hear changes.
     */
    public boolean lastRefreshEnable;
    public boolean lastPushEnable;

    public int headerViewHeight;
    public int footerViewHeight;
    /**
     * -headerViewHeight, the header's top when it is fully hidden above the layout.
     * currentTargetOffsetTop is the header's current top, so currentTargetOffsetTop +
     * headerViewHeight is how much of it shows.
     */
    public int originalOffsetTop;
    public int currentTargetOffsetTop;
    /**
     * The starting top of a running return or scroll animation; moveToStart interpolates from it.
     */
    public int from;
    /**
     * The header's scaleY when the shrink-to-start animation began.
     */
    public float startingScale;
    /**
     * Where the header's top comes to rest while refreshing, when the target moves with it.
     */
    public float spinnerFinalOffset;
    /**
     * Equal to headerViewHeight. A release beyond it starts a refresh, and a pull is capped at
     * twice it.
     */
    public float totalDragDistance;
    /**
     * How far, in pixels, the footer has risen and the target has moved up; 0 when there is no
     * push.
     */
    public int pushDistance;

    /**
     * Shared by the scroll, return and footer animations.
     */
    public final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(DECELERATE_INTERPOLATION_FACTOR);
    /**
     * The scroll and return animations are reused; each start resets them first.
     */
    public final Animation scrollAnimation = new SwipeScrollAnimation(this);
    public final Animation moveToStartAnimation = new SwipeProgressAnimation(this);
    /**
     * Attached to every animation that starts or ends a refresh.
     */
    public final Animation.AnimationListener endListener = new SwipeRefreshEndListener2(this);

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A ViewGroup skips its own drawing by default; this turns drawing on.
        setWillNotDraw(false);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The cast truncates: 50 dp at density 1.5 gives 75 px.
        headerViewHeight = (int) (HEADER_VIEW_HEIGHT_DP * metrics.density);
        footerViewHeight = headerViewHeight;

        headViewContainer = new RelativeLayout(context);
        headViewContainer.setVisibility(View.GONE);
        defaultProgressView = new CircleProgressView(context);
        // The circle takes four fifths of the header height on each side: with a 100 px header it
        // is 80 by 80, centred.
        RelativeLayout.LayoutParams circleParams = new RelativeLayout.LayoutParams(headerViewHeight * 4 / 5, headerViewHeight * 4 / 5);
        circleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        headViewContainer.addView(defaultProgressView, circleParams);
        // The two containers are added here, ahead of any content added later, and ensureTarget
        // skips them by identity.
        addView(headViewContainer);

        footerViewContainer = new RelativeLayout(context);
        footerViewContainer.setVisibility(View.GONE);
        addView(footerViewContainer);

        setHeaderHeight(headerViewHeight);
    }

    private void setHeaderHeight(int height) {
        headerViewHeight = height;
        // The header starts fully hidden: at 100 px its top is -100.
        originalOffsetTop = currentTargetOffsetTop = -headerViewHeight;
        totalDragDistance = headerViewHeight;
        updateSpinnerFinalOffset();
    }

    /**
     * The scroll animation subtracts the header height when the target stays put, so the header
     * comes to rest fully shown at the top in either mode.
     */
    private void updateSpinnerFinalOffset() {
        spinnerFinalOffset = targetScrollWithLayout ? 0 : headerViewHeight;
    }

    /**
     * A null view is ignored. Turning off usingDefaultHeader stops the circle from spinning,
     * scaling or following the pull. The container keeps its fixed height, so the custom view is
     * centred within headerViewHeight.
     */
    public void setHeaderView(View child) {
        if (child == null) {
            return;
        }
        usingDefaultHeader = false;
        defaultProgressView.setOnDraw(false);
        headViewContainer.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        headViewContainer.addView(child, params);
        requestLayout();
    }

    /**
     * A null view is ignored; any earlier footer is replaced.
     */
    public void setFooterView(View child) {
        if (child == null) {
            return;
        }
        footerViewContainer.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        footerViewContainer.addView(child, params);
        requestLayout();
    }

    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        this.targetScrollWithLayout = targetScrollWithLayout;
        // The resting offset depends on the mode, so it is recomputed here.
        updateSpinnerFinalOffset();
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * true shows the header at its resting place without calling onRefresh; false slides it away.
     */
    public void setRefreshing(boolean refreshing) {
        // Only a change from false to true takes this branch. A repeated true, and every false, go
        // to the two-argument form, which ignores a repeat.
        if (refreshing && this.refreshing != refreshing) {
            this.refreshing = true;
            // Marks this refresh as not coming from a user release.
            notify = false;
            headViewContainer.setVisibility(View.VISIBLE);
            // In either mode this comes to 0 with a 100 px header: 0 when the target moves, and
            // 100 - 100 when it does not.
            int endTarget = (int) (targetScrollWithLayout ? spinnerFinalOffset : spinnerFinalOffset - Math.abs(originalOffsetTop));
            // setTargetOffsetTop takes a delta, so the current top is subtracted to land exactly
            // on endTarget.
            setTargetOffsetTop(endTarget - currentTargetOffsetTop, true);
            startScaleUpAnimation(endListener);
        } else {
            setRefreshing(refreshing, false);
        }
    }

    private void setRefreshing(boolean refreshing, boolean notify) {
        // Returns early when nothing changes, so notify is only overwritten on a real change.
        if (this.refreshing == refreshing) {
            return;
        }
        this.notify = notify;
        ensureTarget();
        this.refreshing = refreshing;
        if (refreshing) {
            // Slides the header from wherever it is now to its resting place.
            animateOffsetToCorrectPosition(currentTargetOffsetTop, endListener);
        } else {
            if (usingDefaultHeader) {
                // Clearing the flag ends the spin thread's loop.
                defaultProgressView.setOnDraw(false);
            }
            animateOffsetToStartPosition(currentTargetOffsetTop, endListener);
        }
    }

    /**
     * Ends a load-more: the footer slides away.
     */
    public void setLoadMore(boolean loadMore) {
        // Only a false while loading has any effect; the footer animates from its full height down
        // to 0. setLoadMore(true) does nothing.
        if (!loadMore && loadingMore) {
            animateFooter(footerViewHeight, 0);
        }
    }

    private void ensureTarget() {
        if (target == null) {
            // Once found, the target is never picked again, even if that child is later removed.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headViewContainer && child != footerViewContainer) {
                    target = child;
                    break;
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureTarget();
        // With no target, nothing is measured and nothing is laid out.
        if (target == null) {
            return;
        }
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // The target fills the padded area exactly. The header and footer get the same width and
        // their fixed heights.
        target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        headViewContainer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(headerViewHeight, MeasureSpec.EXACTLY));
        footerViewContainer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(footerViewHeight, MeasureSpec.EXACTLY));
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureTarget();
        if (target == null) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int childWidth = width - getPaddingLeft() - getPaddingRight();
        int childHeight = height - getPaddingTop() - getPaddingBottom();
        // The target sits under the header when it moves with it, and rises by the push distance.
        int distance = targetScrollWithLayout ? currentTargetOffsetTop + headerViewHeight : 0;
        // With a 100 px header that moves the target: at rest the offset is -100 + 100 = 0, so the
        // target top is paddingTop. After a 60 px pull the target top is 60, and a push of 30
        // raises the target by 30.
        target.layout(left, top + distance - pushDistance, left + childWidth, top + distance - pushDistance + childHeight);
        headViewContainer.layout(left, currentTargetOffsetTop, left + childWidth, currentTargetOffsetTop + headerViewHeight);
        // The footer starts just below the bottom edge and rises by pushDistance; a push of 100
        // shows a 100 px footer in full.
        footerViewContainer.layout(left, height - pushDistance, left + childWidth, height - pushDistance + footerViewHeight);
    }

    public boolean canChildScrollUp() {
        // -1 asks about scrolling up. True means the target is not at its top, so a pull must not
        // start.
        return target != null && target.canScrollVertically(-1);
    }

    public boolean canChildScrollDown() {
        return target != null && target.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureTarget();
        int action = ev.getActionMasked();
        // A new finger-down clears the block before the checks below run.
        if (returningToStart && action == MotionEvent.ACTION_DOWN) {
            returningToStart = false;
        }
        // A pull needs the target at its top and no refresh running. A push also needs a load-more
        // listener, the target at its bottom and no load-more running.
        boolean canPull = !canChildScrollUp() && !refreshing;
        boolean canPush = loadMoreListener != null && !canChildScrollDown() && !loadingMore;
        if (!isEnabled() || returningToStart || (!canPull && !canPush)) {
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Only the first pointer is tracked, and its y starts the gesture.
                activePointerId = ev.getPointerId(0);
                isBeingDragged = false;
                isBeingPushed = false;
                initialMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int index = ev.findPointerIndex(activePointerId);
                // The tracked pointer may be gone (index < 0); the event is then left to the
                // child.
                if (activePointerId == INVALID_POINTER || index < 0) {
                    return false;
                }
                startDragIfNeeded(ev.getY(index), canPull, canPush);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                isBeingPushed = false;
                activePointerId = INVALID_POINTER;
                break;
        }
        // Interception begins once a pull or push has passed the slop; from then on, events arrive
        // at onTouchEvent.
        return isBeingDragged || isBeingPushed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (!isEnabled() || returningToStart) {
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                initialMotionY = ev.getY();
                // Claims the gesture, so later moves arrive here when no child consumed the down.
                return true;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(activePointerId);
                if (index < 0) {
                    return false;
                }
                // The slop check is repeated here because this path can run without interception
                // having started a drag.
                startDragIfNeeded(ev.getY(index), !canChildScrollUp() && !refreshing,
                        loadMoreListener != null && !canChildScrollDown() && !loadingMore);
                // Positive is a pull down and negative a push up, halved by DRAG_RATE.
                float overscroll = (ev.getY(index) - initialMotionY) * DRAG_RATE;
                if (isBeingDragged && overscroll > 0) {
                    headViewContainer.setVisibility(View.VISIBLE);
                    if (!scale) {
                        // A header scaled down by an earlier reset is shown at full size again.
                        setAnimationProgress(1F);
                    }
                    // The header may be pulled down to twice its height.
                    int targetY = originalOffsetTop + (int) Math.min(overscroll, totalDragDistance * 2);
                    // With a 100 px header, an overscroll of 150 gives targetY -100 + 150 = 50. An
                    // overscroll of 300 is capped at 200, which gives 100.
                    setTargetOffsetTop(targetY - currentTargetOffsetTop, true);
                    if (scale) {
                        // Progress reaches 1 when the overscroll equals totalDragDistance.
                        setAnimationProgress(Math.min(1F, overscroll / totalDragDistance));
                    }
                } else if (isBeingPushed && overscroll < 0) {
                    // Capped at twice the footer height: with a 100 px footer, a 260 px drag
                    // (overscroll -130) gives 130, and a 500 px drag gives 200.
                    pushDistance = (int) Math.min(-overscroll, footerViewHeight * 2);
                    updateFooterViewPosition();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int index = ev.findPointerIndex(activePointerId);
                // A lost pointer counts as zero overscroll, so it never starts a refresh.
                float overscroll = index < 0 ? 0 : (ev.getY(index) - initialMotionY) * DRAG_RATE;
                if (isBeingDragged) {
                    // A release past the header height (overscroll above 100 with a 100 px header)
                    // refreshes with notify true; anything less slides the header back.
                    if (overscroll > totalDragDistance) {
                        setRefreshing(true, true);
                    } else {
                        refreshing = false;
                        animateOffsetToStartPosition(currentTargetOffsetTop,
                                scale ? null : new SwipeResetListener(this));
                    }
                } else if (isBeingPushed) {
                    // A push at or past the footer height settles at the full footer height; a
                    // shorter push slides the footer away to 0.
                    if (pushDistance >= footerViewHeight) {
                        animateFooter(pushDistance, footerViewHeight);
                    } else {
                        animateFooter(pushDistance, 0);
                    }
                }
                isBeingDragged = false;
                isBeingPushed = false;
                activePointerId = INVALID_POINTER;
                return false;
            }
        }
        // Any other action, such as a second pointer, is consumed.
        return true;
    }

    /**
     * Whichever of pull or push passes the slop first wins until the flags are reset. With a slop
     * of 16 and a down at y 100, a move to 120 gives yDiff 20, which starts a pull when canPull is
     * true.
     */
    private void startDragIfNeeded(float y, boolean canPull, boolean canPush) {
        float yDiff = y - initialMotionY;
        if (canPull && yDiff > touchSlop && !isBeingDragged && !isBeingPushed) {
            isBeingDragged = true;
        } else if (canPush && -yDiff > touchSlop && !isBeingPushed && !isBeingDragged) {
            isBeingPushed = true;
        }
    }

    private void animateOffsetToCorrectPosition(int from, Animation.AnimationListener listener) {
        // Stored in from before the shared animation restarts, and read while it runs.
        this.from = from;
        scrollAnimation.reset();
        scrollAnimation.setDuration(ANIMATE_TO_TRIGGER_DURATION);
        scrollAnimation.setInterpolator(decelerateInterpolator);
        scrollAnimation.setAnimationListener(listener);
        // Clearing first cancels any animation still running on the header.
        headViewContainer.clearAnimation();
        headViewContainer.startAnimation(scrollAnimation);
    }

    private void animateOffsetToStartPosition(int from, Animation.AnimationListener listener) {
        // In scale mode the header shrinks away instead of sliding back.
        if (scale) {
            startScaleDownReturnToStartAnimation(from, listener);
            return;
        }
        this.from = from;
        moveToStartAnimation.reset();
        moveToStartAnimation.setDuration(ANIMATE_TO_START_DURATION);
        moveToStartAnimation.setInterpolator(decelerateInterpolator);
        moveToStartAnimation.setAnimationListener(listener);
        headViewContainer.clearAnimation();
        headViewContainer.startAnimation(moveToStartAnimation);
    }

    private void startScaleUpAnimation(Animation.AnimationListener listener) {
        headViewContainer.setVisibility(View.VISIBLE);
        // A new animation object is made on each call.
        Animation animation = new SwipeOffsetAnimation(this);
        animation.setDuration(ANIMATE_TO_TRIGGER_DURATION);
        animation.setAnimationListener(listener);
        headViewContainer.clearAnimation();
        headViewContainer.startAnimation(animation);
    }

    private void startScaleDownAnimation(Animation.AnimationListener listener) {
        Animation animation = new SwipeInverseOffsetAnimation(this);
        animation.setDuration(SCALE_DOWN_DURATION);
        animation.setAnimationListener(listener);
        headViewContainer.clearAnimation();
        headViewContainer.startAnimation(animation);
    }

    private void startScaleDownReturnToStartAnimation(int from, Animation.AnimationListener listener) {
        this.from = from;
        // The current scaleY is saved so the shrink starts from the size the header has now.
        startingScale = headViewContainer.getScaleY();
        Animation animation = new SwipeShrinkAnimation(this);
        animation.setDuration(SCALE_DOWN_DURATION);
        animation.setAnimationListener(listener);
        headViewContainer.clearAnimation();
        headViewContainer.startAnimation(animation);
    }

    private void animateFooter(int start, int end) {
        // Animates from start to end in pixels; the end value is also handed to the end listener.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(FOOTER_ANIMATION_DURATION);
        animator.setInterpolator(decelerateInterpolator);
        animator.addUpdateListener(new SwipeUpdateListener(this));
        animator.addListener(new SwipeAnimatorEndListener(this, end));
        animator.start();
    }

    /**
     * Only the default circle header scales; a custom header keeps its full size.
     */
    private void setAnimationProgress(float progress) {
        if (!usingDefaultHeader) {
            progress = 1F;
        }
        headViewContainer.setScaleX(progress);
        headViewContainer.setScaleY(progress);
    }

    private void moveToStart(float interpolatedTime) {
        // A linear step toward the hidden top: from 20 with a hidden top of -100, t 0.5 gives 20 +
        // (-120 × 0.5) = -40.
        int targetTop = from + (int) ((originalOffsetTop - from) * interpolatedTime);
        // The delta is measured against the header's real top, so the result stays correct even if
        // currentTargetOffsetTop has drifted.
        setTargetOffsetTop(targetTop - headViewContainer.getTop(), false);
    }

    /**
     * Takes a delta, not a position. It moves the header, and the target too when it scrolls with
     * the layout, then reads the header's top back as the new current offset and tells the
     * listeners.
     */
    private void setTargetOffsetTop(int offset, boolean requiresUpdate) {
        // Keeps the header drawn above the target.
        headViewContainer.bringToFront();
        headViewContainer.offsetTopAndBottom(offset);
        if (targetScrollWithLayout && target != null) {
            target.offsetTopAndBottom(offset);
        }
        currentTargetOffsetTop = headViewContainer.getTop();
        if (requiresUpdate) {
            invalidate();
        }
        updateListenerCallback();
    }

    private void updateListenerCallback() {
        // The visible part of the header: a top of -40 with a 100 px header means 60 px show.
        int distance = currentTargetOffsetTop + headerViewHeight;
        if (usingDefaultHeader && animationFinished) {
            defaultProgressView.setPullDistance(distance, headerViewHeight);
        }
        if (refreshListener != null) {
            refreshListener.onPulling(distance);
            boolean enable = distance >= totalDragDistance;
            if (enable != lastRefreshEnable) {
                lastRefreshEnable = enable;
                refreshListener.onRefreshStateChanged(enable);
            }
        }
    }

    private void updateFooterViewPosition() {
        footerViewContainer.setVisibility(View.VISIBLE);
        footerViewContainer.bringToFront();
        // onLayout reads pushDistance, so a new layout is what actually moves the target and
        // footer.
        requestLayout();
        if (loadMoreListener != null) {
            loadMoreListener.onPushing(pushDistance);
            boolean enable = pushDistance >= footerViewHeight;
            if (enable != lastPushEnable) {
                lastPushEnable = enable;
                loadMoreListener.onPushEnable(enable);
            }
        }
    }

    /**
     * Puts the target back and hides the footer after a push.
     */
    public void resetTargetLayout() {
        // pushDistance is cleared before requestLayout, so the next layout puts the target back in
        // place.
        pushDistance = 0;
        footerViewContainer.setVisibility(View.GONE);
        requestLayout();
    }

    // Accessors for the animations and listeners in app.base.

    public static void setAnimationProgress(SuperSwipeRefreshLayout layout, float progress) {
        layout.setAnimationProgress(progress);
    }

    public static void moveToStart(SuperSwipeRefreshLayout layout, float interpolatedTime) {
        layout.moveToStart(interpolatedTime);
    }

    public static boolean isTargetScrollWithLayout(SuperSwipeRefreshLayout layout) {
        return layout.targetScrollWithLayout;
    }

    public static float getSpinnerFinalOffset(SuperSwipeRefreshLayout layout) {
        return layout.spinnerFinalOffset;
    }

    public static RelativeLayout getHeadViewContainer(SuperSwipeRefreshLayout layout) {
        return layout.headViewContainer;
    }

    public static void setTargetOffsetTop(SuperSwipeRefreshLayout layout, int offset, boolean requiresUpdate) {
        layout.setTargetOffsetTop(offset, requiresUpdate);
    }

    public static float getStartingScale(SuperSwipeRefreshLayout layout) {
        return layout.startingScale;
    }

    public static OnPushLoadMoreListener getLoadMoreListener(SuperSwipeRefreshLayout layout) {
        return layout.loadMoreListener;
    }

    public static void setLoadingMore(SuperSwipeRefreshLayout layout, boolean loadingMore) {
        layout.loadingMore = loadingMore;
    }

    public static void setAnimationFinished(SuperSwipeRefreshLayout layout, boolean finished) {
        layout.animationFinished = finished;
    }

    public static boolean isRefreshingState(SuperSwipeRefreshLayout layout) {
        return layout.refreshing;
    }

    public static boolean shouldNotify(SuperSwipeRefreshLayout layout) {
        return layout.notify;
    }

    public static boolean usesDefaultHeader(SuperSwipeRefreshLayout layout) {
        return layout.usingDefaultHeader;
    }

    public static CircleProgressView getProgressView(SuperSwipeRefreshLayout layout) {
        return layout.defaultProgressView;
    }

    public static OnPullRefreshListener getRefreshListener(SuperSwipeRefreshLayout layout) {
        return layout.refreshListener;
    }

    public static boolean isScaleMode(SuperSwipeRefreshLayout layout) {
        return layout.scale;
    }

    public static int getCurrentTargetOffsetTop(SuperSwipeRefreshLayout layout) {
        return layout.currentTargetOffsetTop;
    }

    /**
     * Only stores the value: nothing moves, and no listener is told.
     */
    public static void setCurrentTargetOffsetTop(SuperSwipeRefreshLayout layout, int top) {
        layout.currentTargetOffsetTop = top;
    }

    public static void updateListenerCallback(SuperSwipeRefreshLayout layout) {
        layout.updateListenerCallback();
    }

    public static void startScaleDownAnimation(SuperSwipeRefreshLayout layout, Animation.AnimationListener listener) {
        layout.startScaleDownAnimation(listener);
    }

    /**
     * Only stores the value; updateFooterViewPosition then lays out the footer and notifies the
     * listener.
     */
    public static void setPushDistance(SuperSwipeRefreshLayout layout, int distance) {
        layout.pushDistance = distance;
    }

    public static void updateFooterViewPosition(SuperSwipeRefreshLayout layout) {
        layout.updateFooterViewPosition();
    }

    /**
     * The default header: an arc that grows with the pull and spins, on its own thread, while
     * refreshing.
     */
    public static class CircleProgressView extends View implements Runnable {
        /**
         * Each frame advances the arc by 8 degrees, so a full turn takes 45 frames of about 16 ms
         * each, roughly 0.72 s.
         */
        public static final int FRAME_MILLIS = 16;
        public static final int SPIN_STEP_DEGREES = 8;

        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final RectF bounds = new RectF();
        /**
         * Written on the UI thread and read by the spin thread, hence volatile.
         */
        public volatile boolean onDraw;
        public volatile int startAngle;
        public float pullProgress;
        /**
         * Bumped on every attach and detach. A spin thread stops once it sees a newer value, so
         * threads from earlier attachments end.
         */
        private volatile int spinGeneration;

        public CircleProgressView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            // The stroke is 3 dp wide.
            paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        }

        public void setOnDraw(boolean onDraw) {
            // This only sets a flag. Setting it to true does not start a thread; spinning begins
            // on the next attach.
            this.onDraw = onDraw;
        }

        public void setPullDistance(int distance, int headerHeight) {
            // Clamped to 0..1: a distance of 60 with a 100 px header gives 0.6, and negative
            // distances give 0.
            pullProgress = Math.max(0F, Math.min(1F, (float) distance / headerHeight));
            invalidate();
        }

        @Override
        public void run() {
            // Snapshot of the generation this thread belongs to.
            int generation = spinGeneration;
            while (onDraw && generation == spinGeneration) {
                startAngle = (startAngle + SPIN_STEP_DEGREES) % 360;
                // postInvalidate is used because this runs off the UI thread.
                postInvalidate();
                try {
                    Thread.sleep(FRAME_MILLIS);
                } catch (InterruptedException e) {
                    // An interrupt ends the thread.
                    return;
                }
            }
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            spinGeneration++;
            if (onDraw) {
                new Thread(this).start();
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            spinGeneration++;
            super.onDetachedFromWindow();
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float inset = paint.getStrokeWidth();
            // Inset by the stroke width so the stroke is not clipped at the edges.
            bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
            // While spinning, a fixed 270° arc turns with startAngle; otherwise the arc grows with
            // pull progress, up to a full circle at 1. The -90 starts the arc at the top.
            float sweep = onDraw ? 270F : 360F * pullProgress;
            canvas.drawArc(bounds, startAngle - 90, sweep, false, paint);
        }
    }
}
