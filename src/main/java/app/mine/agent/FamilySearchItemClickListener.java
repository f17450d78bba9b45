/*
 * Opens a member's personal center page when a row in the family member search results is tapped.
 */
package app.mine.agent;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.beans.FamilyMemberItemBean;
import com.peltemex.ds.mine.agent.FamilyMemberSearchActivity;
import com.peltemex.ds.mine.personalcenter.PersonalCenterNewActivity;

public class FamilySearchItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final FamilyMemberSearchActivity activity;

    public FamilySearchItemClickListener(FamilyMemberSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped item is cast to FamilyMemberItemBean, and its uid is passed to
        // PersonalCenterNewActivity.start.
        FamilyMemberItemBean itemBean = (FamilyMemberItemBean) adapter.getItem(position);
        PersonalCenterNewActivity.start(activity, itemBean.getUid());
    }
}
