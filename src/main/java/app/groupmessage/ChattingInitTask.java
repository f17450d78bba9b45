/*
 * Runnable that wires a ChattingRootView to its list. It stores the first child as the
 * RecyclerView along with its layout manager, then attaches a scroll listener that tracks whether
 * the list is at its top.
 */
package app.groupmessage;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltemex.ds.groupmessage.ChattingRootView;

public class ChattingInitTask implements Runnable {
    public final ChattingRootView view;

    public ChattingInitTask(ChattingRootView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // The cast fails unless child 0 is a RecyclerView, so this must run after the children are
        // in place.
        ChattingRootView.setRecyclerView(view, (RecyclerView) view.getChildAt(0));//第一个是recyclerview
        // The list must use a LinearLayoutManager, or this cast throws.
        ChattingRootView.setLinearLayoutManager(view, (LinearLayoutManager) ChattingRootView.getRecyclerView(view).getLayoutManager());
        ChattingRootView.getRecyclerView(view).addOnScrollListener(new ChatScrollListener(this));
    }
}
