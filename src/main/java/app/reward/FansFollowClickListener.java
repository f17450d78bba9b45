/*
 * When an entry in the fans or follow list on the reward search screen is tapped, the item at that
 * position is read and the personal center page opens for its uid.
 */
package app.reward;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.beans.FansFollowItemBean;
import com.peltemex.ds.mine.personalcenter.PersonalCenterNewActivity;
import com.peltemex.ds.reward.RewardSearchActivity;

public class FansFollowClickListener implements BaseQuickAdapter.OnItemClickListener{
    public final RewardSearchActivity activity;

    public FansFollowClickListener(RewardSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        // The cast requires every item in this adapter to be a FansFollowItemBean.
        FansFollowItemBean item = (FansFollowItemBean)adapter.getItem(i);
        PersonalCenterNewActivity.start(activity,item.getUid());
    }
}
