/*
 * Handles taps on the child views of blocklist rows. A tap on a row's right button asks the
 * activity to unblock the user shown in that row, identified by the row bean's uid.
 */
package app.blocklist;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.R;
import com.peltemex.ds.beans.FamilyMemberItemBean;
import com.peltemex.ds.mine.blocklist.BlackListActivity;

/**
 * The button at the right of a blocklist row takes that user off the blocklist.
 */
public class BlackListChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final BlackListActivity activity;

    public BlackListChildClickListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter reports every registered child view here; an id other than right_btn is
        // ignored.
        if (view.getId() == R.id.right_btn) {
            // The position is the adapter position of the tapped row, so the bean read here is the
            // user that row shows.
            FamilyMemberItemBean item = (FamilyMemberItemBean) adapter.getItem(position);
            activity.unblock(item.getUid());
        }
    }
}
