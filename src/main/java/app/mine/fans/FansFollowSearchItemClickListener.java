/*
 * Opens the personal center page of the user tapped in the fans and follow search results, passing
 * that user's uid.
 */
package app.mine.fans;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.beans.FansFollowItemBean;
import com.peltemex.ds.mine.personalcenter.FansFollowSearchActivity;
import com.peltemex.ds.mine.personalcenter.PersonalCenterNewActivity;

public class FansFollowSearchItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final FansFollowSearchActivity activity;

    public FansFollowSearchItemClickListener(FansFollowSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Items in this adapter are FansFollowItemBean, so the cast gives the uid of the tapped
        // row.
        FansFollowItemBean itemBean = (FansFollowItemBean) adapter.getItem(position);
        PersonalCenterNewActivity.start(activity, itemBean.getUid());
    }

}
