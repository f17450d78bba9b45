package app.mine.agent;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.beans.FamilyMemberItemBean;
import com.peltemex.ds.mine.agent.FamilyMemberActivity;
import com.peltemex.ds.mine.personalcenter.PersonalCenterNewActivity;

/**
 * Opens a member's personal center page when a row in the family member list is tapped.
 */
public class FamilyMemberItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final FamilyMemberActivity activity;

    public FamilyMemberItemClickListener(FamilyMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FamilyMemberItemBean itemBean = (FamilyMemberItemBean) adapter.getItem(position);
        PersonalCenterNewActivity.start(activity, itemBean.getUid());
    }
}
