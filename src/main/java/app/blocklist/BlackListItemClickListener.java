/*
 * Opens the profile page of a blocked user when a row of the block list is tapped. It reads the
 * tapped row's FamilyMemberItemBean from the adapter and passes its uid to
 * PersonalCenterNewActivity.start, with the owning BlackListActivity as context.
 */
package app.blocklist;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.beans.FamilyMemberItemBean;
import com.peltemex.ds.mine.blocklist.BlackListActivity;
import com.peltemex.ds.mine.personalcenter.PersonalCenterNewActivity;

public class BlackListItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final BlackListActivity activity;

    public BlackListItemClickListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FamilyMemberItemBean item = (FamilyMemberItemBean) adapter.getItem(position);
        PersonalCenterNewActivity.start(activity, item.getUid());

    }
}
