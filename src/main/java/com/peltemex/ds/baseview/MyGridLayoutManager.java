/*
 * A GridLayoutManager whose scrolling and layout passes print and swallow failures instead of
 * propagating them. A scroll that throws IndexOutOfBoundsException reports 0 pixels scrolled,
 * telling the RecyclerView nothing moved, and a layout pass that throws simply ends early.
 */
package com.peltemex.ds.baseview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public MyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public MyGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int scrollHorizontallyBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stays 0 when the super call throws, so the caller sees no distance consumed.
        int ret = 0;
        try {
            ret = super.scrollHorizontallyBy(delta, recycler, state);
        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public int scrollVerticallyBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int ret = 0;
        try {
            ret = super.scrollVerticallyBy(delta, recycler, state);
        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
