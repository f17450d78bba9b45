/*
 * Supplies a pull-to-refresh header for SmartRefreshLayout that hosts a ShootRefreshView inflated
 * from refresh_header and drives it from the layout's callbacks. While the finger drags, the drag
 * percentage becomes the view's progress. On ReleaseToRefresh, Refreshing and RefreshFinish the
 * view is shown, started and finished in turn, and after finishing a ShootDelayRunnable holding
 * this header is posted with a delay. The header moves with the content (Translate) and ignores
 * horizontal drag and primary colours.
 */
package com.peltemex.ds.view.refreshrecycler;

import androidx.annotation.NonNull;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.peltemex.ds.globalstatic.R;
import com.peltemex.ds.baseview.shootrefreshview.ShootRefreshView;

import refresh.recycler.view.callback.impl.ShootDelayRunnable;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class FireEntRefreshHeader extends LinearLayout implements RefreshHeader {

    public ShootRefreshView shootView;
    public AttributeSet attrs;

    public FireEntRefreshHeader(Context context) {
        this(context, null, 0);
    }

    public static ShootRefreshView getShootView(FireEntRefreshHeader header) {
        return header.shootView;
    }

    public FireEntRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FireEntRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.attrs = attrs;
        // Inflated without a parent, so the layout root's own layout params are dropped and the
        // ones built below apply instead.
        View view = LayoutInflater.from(context).inflate(R.layout.refresh_header, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the content takes full width at its own
        // height; gravity 17 is Gravity.CENTER.
        LayoutParams layoutParams = new LayoutParams(-1, -2);
        layoutParams.gravity = 17;
        this.shootView = view.findViewById(R.id.shoot_view);
        addView(view, layoutParams);

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... ints) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Only finger-driven movement updates progress, so the rebound after release leaves the
        // progress where the drag left it.
        if (isDragging){
            shootView.setProgress(0, percent);
        }
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // SmartRefreshLayout waits this many milliseconds after finishing before it retracts the
        // header; success is ignored, so a failed refresh gets the same delay.
        return 650;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // dispatch on the new refresh state
        switch (newState){
            // Any other state, such as PullDownToRefresh or None, leaves the view untouched.
            case ReleaseToRefresh:
                shootView.onShow();
                break;
            case Refreshing:
                shootView.start();
                break;
            case RefreshFinish:
                shootView.finish();
                // Posted to the main looper, so the runnable runs on the UI thread
                // DURATION_LONG_MS milliseconds after finish() was called.
                new Handler(Looper.getMainLooper()).postDelayed(new ShootDelayRunnable(FireEntRefreshHeader.this), ShootRefreshView.DURATION_LONG_MS);
                break;
        }
    }
}
