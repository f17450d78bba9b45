/*
 * Opens the profile page of a user picked from the block-list search results. It takes the tapped
 * row's FamilyMemberItemBean from the adapter and passes its uid to
 * PersonalCenterNewActivity.start, with the search activity as context.
 */
package app.blocklist;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.beans.FamilyMemberItemBean;
import com.peltemex.ds.mine.blocklist.BlockListSearchActivity;
import com.peltemex.ds.mine.personalcenter.PersonalCenterNewActivity;

public class BlockListSearchItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final BlockListSearchActivity activity;

    public BlockListSearchItemClickListener(BlockListSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FamilyMemberItemBean item = (FamilyMemberItemBean) adapter.getItem(position);
        PersonalCenterNewActivity.start(activity, item.getUid());

    }
}
