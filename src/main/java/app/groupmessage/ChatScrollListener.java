/*
 * Keeps the chat root view's scrolled-to-top flag in step with the list, updating it on every
 * scroll event.
 */
package app.groupmessage;

import androidx.recyclerview.widget.RecyclerView;

import com.peltemex.ds.groupmessage.ChattingRootView;

public class ChatScrollListener extends RecyclerView.OnScrollListener {
    public final ChattingInitTask owner;

    public ChatScrollListener(ChattingInitTask owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // canScrollVertically(-1) is false only when the list cannot move further up, that is,
        // when its top is showing.
        if (!recyclerView.canScrollVertically(-1))
            ChattingRootView.setScrolledToTop(owner.view, true);//滚动到顶部
        else
            ChattingRootView.setScrolledToTop(owner.view, false);
    }
}
