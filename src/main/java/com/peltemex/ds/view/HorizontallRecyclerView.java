/*
 * Horizontal, non-reversed RecyclerView that decides on each touch event whether its parent may
 * intercept the gesture. A press claims the gesture. Each move compares the raw x with the
 * previous event and hands control back only when the finger moves right while the list cannot
 * scroll further toward its start.
 */
package com.peltemex.ds.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.util.TextUtils2;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontallRecyclerView extends RecyclerView {


    public Context context;

    public HorizontallRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public HorizontallRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public HorizontallRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initLayoutManager();
    }

    private void initLayoutManager() {
        LayoutManager layoutManager = new LinearLayoutManager(context, HORIZONTAL,false);
        setLayoutManager(layoutManager);
    }

    /**
     * Raw screen coordinates of the previous event, which do not change as the view itself
     * scrolls.
     */
    public int lastX = -1;


    public int lastY = -1;



    public int deltaY = 0;
    public int deltaX = 0;


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) ev.getRawX();


                lastY = (int) ev.getRawY();
                // Claiming the gesture on press keeps a scrolling parent from taking the first
                // moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:

                deltaX = (int) (ev.getRawX() - lastX);

                deltaY = (int) (ev.getRawY() - lastY);
                Log.i("morgan", TextUtils2.newBuilder("dealtX:=").append(deltaX).toString());

                // 已经滑到最左边还继续向右滑时，交给父容器处理
                if (deltaX > 0 && !canScrollHorizontally(-deltaX)) {
                    getParent().requestDisallowInterceptTouchEvent(false);

                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);

                }

                // Resetting after each move makes the delta per event: a press at 100, then moves
                // to 106 and 115, give deltaX 6 and then 9.
                lastX = (int) ev.getRawX();
                lastY = (int) ev.getRawY();


                break;

        }
        // The superclass still receives every event, so normal scrolling and clicks work as usual.
        return  super.dispatchTouchEvent(ev);
    }
}
