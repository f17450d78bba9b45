/*
 * Routes a tap on a search result row. If the row's target is the signed-in user, it opens that
 * user's personal center; any other result opens the chat for that session with its target.
 */
package app.session;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.beans.SessionItemBean;
import com.peltemex.ds.messageui.activity.ChatActivity;
import com.peltemex.ds.mine.personalcenter.PersonalCenterNewActivity;

import app.base.GlobalData;

public class SearchItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final SearchSessionFragment fragment;

    public SearchItemClickListener(final SearchSessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
        final SessionItemBean item = (SessionItemBean) adapter.getItem(position);
        // The uids are compared as strings, and the current uid is read through the fragment's
        // application context on every tap.
        if (item.getTarget().getUid().equals(GlobalData.getUid(SearchSessionFragment.getSearchContext(this.fragment)))) {
            PersonalCenterNewActivity.start(this.fragment.getActivity(), item.getTarget().getUid());
        } else {
            ChatActivity.launch(this.fragment.getActivity(), item.getSid(), item.getTarget());
        }
    }
}
