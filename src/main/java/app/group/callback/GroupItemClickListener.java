/*
 * Turns a tap anywhere on a list row into a click on that row's checkbox, so the whole row toggles
 * the same way the box does.
 */
package app.group.callback;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.R;
import com.peltemex.ds.mine.group.SelectGroupFragment;

public class GroupItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final SelectGroupFragment.GroupAdapter holder;
    public final SelectGroupFragment fragment;

    public GroupItemClickListener(SelectGroupFragment.GroupAdapter holder, SelectGroupFragment selectGroupFragment) {
        this.holder = holder;
        this.fragment = selectGroupFragment;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows without a checkbox view do nothing; otherwise performClick runs the checkbox's own
        // click handling and listeners.
        if (view.findViewById(R.id.checkbox) != null) {
            view.findViewById(R.id.checkbox).performClick();
        }
    }
}
