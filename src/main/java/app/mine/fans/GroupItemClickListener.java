package app.mine.fans;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.beans.QunInfoBean;
import com.peltemex.ds.groupmessage.GroupMessageActivity;
import com.peltemex.ds.mine.personalcenter.PersonalCenterNewActivity;

public class GroupItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final PersonalCenterNewActivity activity;

    public GroupItemClickListener(PersonalCenterNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row comes from the activity's group adapter, not the adapter argument, so both must
        // show the same list for positions to match.
        QunInfoBean item = (QunInfoBean)PersonalCenterNewActivity.getQunAdapter(activity).getData().get(position);
        String id = item.getId();
        item.getName();
        item.getAvatar();
        GroupMessageActivity.fetchGroupInfo(this.activity, id);
    }
}
