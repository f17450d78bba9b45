/*
 * A FrameLayout that holds the chat list's state for other classes. After inflation it posts
 * ChattingInitTask to its own queue, and the static setters fill recyclerView, linearLayoutManager
 * and scrolledToTop; each setter returns the value it stored.
 */
package com.peltemex.ds.groupmessage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.groupmessage.ChattingInitTask;

/**
 * The chat area: its first child is the message list; once laid out it keeps the list, its layout
 * manager and whether the list is scrolled to its top (ChattingInitTask, ChatScrollListener).
 */
public class ChattingRootView extends FrameLayout {

    public RecyclerView recyclerView;
    public LinearLayoutManager linearLayoutManager;
    /**
     * False until setScrolledToTop changes it.
     */
    public boolean scrolledToTop;

    public ChattingRootView(Context context) {
        super(context);
    }

    public ChattingRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChattingRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Posting runs the task later on the UI thread, after inflation has finished, instead of
        // inside this callback.
        post(new ChattingInitTask(this));
    }

    public static RecyclerView getRecyclerView(ChattingRootView view) {
        return view.recyclerView;
    }

    public static RecyclerView setRecyclerView(ChattingRootView view, RecyclerView recyclerView) {
        view.recyclerView = recyclerView;
        return recyclerView;
    }

    public static LinearLayoutManager setLinearLayoutManager(ChattingRootView view, LinearLayoutManager layoutManager) {
        view.linearLayoutManager = layoutManager;
        return layoutManager;
    }

    public static boolean setScrolledToTop(ChattingRootView view, boolean scrolledToTop) {
        view.scrolledToTop = scrolledToTop;
        return scrolledToTop;
    }
}
