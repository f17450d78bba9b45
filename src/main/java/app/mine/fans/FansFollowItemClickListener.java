/*
 * Opens the personal center page of the user whose row was tapped in the fans and follow list.
 */
package app.mine.fans;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.beans.FansFollowItemBean;
import com.peltemex.ds.mine.personalcenter.FansFollowActivity;
import com.peltemex.ds.mine.personalcenter.PersonalCenterNewActivity;

public class FansFollowItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final FansFollowActivity activity;

    public FansFollowItemClickListener(FansFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter holds FansFollowItemBean rows, so the item at the tapped position is cast to
        // that type to read its uid.
        FansFollowItemBean itemBean = (FansFollowItemBean) adapter.getItem(position);
        PersonalCenterNewActivity.start(activity, itemBean.getUid());
    }
}
