/*
 * When the list adapter asks for the next page, calls loadGroups(false) on the fragment, the
 * non-refresh form, unlike the search action, which passes true.
 */
package app.group.callback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.mine.group.SelectGroupFragment;

public class GroupLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    public final SelectGroupFragment fragment;

    public GroupLoadMoreListener(SelectGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener
    public void onLoadMoreRequested() {
        this.fragment.loadGroups(false);
    }
}
