package com.peltemex.ds.playerui;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.player.ViewPagerCallback;
import app.player.ViewPagerScrollListener;

/**
 * A LinearLayoutManager that turns its RecyclerView into a pager of full-size pages: a
 * PagerSnapHelper snaps each scroll to one page, and the page listener hears when the first page
 * is laid out (onPageRelease), when a page leaves the screen, with the direction of the last
 * scroll (onPageSelected, through ViewPagerScrollListener), and when a scroll comes to rest on a
 * page (onPageLoaded, with whether it is the last).
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    public final PagerSnapHelper snapHelper = new PagerSnapHelper();
    public final ViewPagerScrollListener childListener = new ViewPagerScrollListener(this);
    public ViewPagerCallback pageListener;
    public RecyclerView recyclerView;
    /** The last scroll's distance: 0 or more when it went on to the next page. */
    public int scrollDx;

    public ViewPagerLayoutManager(Context context, int orientation) {
        // false keeps pages in adapter order, first at the top.
        super(context, orientation, false);
    }

    public static int getScrollDx(ViewPagerLayoutManager layoutManager) {
        return layoutManager.scrollDx;
    }

    public static ViewPagerCallback getPageListener(ViewPagerLayoutManager layoutManager) {
        return layoutManager.pageListener;
    }

    public void setOnViewPagerListener(ViewPagerCallback listener) {
        this.pageListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // This guard stops a re-attach to the same RecyclerView from attaching the snap helper
        // again and adding the child listener twice.
        if (recyclerView != view) {
            snapHelper.attachToRecyclerView(view);
            view.addOnChildAttachStateChangeListener(childListener);
            recyclerView = view;
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only when scrolling has stopped and exactly one page fills the screen; with two partly
        // visible pages nothing is reported.
        if (state == RecyclerView.SCROLL_STATE_IDLE && pageListener != null && getChildCount() == 1) {
            View page = snapHelper.findSnapView(this);
            if (page != null) {
                int position = getPosition(page);
                // The last flag is set on the final item, e.g. position 29 of 30.
                pageListener.onPageLoaded(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Vertical and horizontal scrolls share one field; a positive or zero distance means a
        // move toward the next page.
        scrollDx = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDx = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
