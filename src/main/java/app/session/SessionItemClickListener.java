/*
 * Opens the chat screen for a tapped row in the main session list, passing the row's session id
 * and target user. Unlike the search listener, it never routes to a profile screen.
 */
package app.session;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.beans.SessionItemBean;
import com.peltemex.ds.messageui.activity.ChatActivity;

import app.util2.TrackClick;

public class SessionItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final SessionFragment fragment;

    public SessionItemClickListener(final SessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @TrackClick
    public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
        final SessionItemBean item = (SessionItemBean) adapter.getItem(position);
        ChatActivity.launch(this.fragment.getActivity(), item.getSid(), item.getTarget());
    }
}
