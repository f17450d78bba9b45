/*
 * Binds each TaskListBean to a reward list row: the avatar, title, up to three tags, a progress
 * line and the price. The adapter starts with an empty mutable list and the row layout
 * reward_item_item.
 */
package app.reward;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltemex.ds.R;
import com.peltemex.ds.beans.TaskListBean;

import app.util2.AppUtils;

import java.util.ArrayList;

public class TaskListAdapter extends BaseQuickAdapter<TaskListBean, BaseViewHolder> {

    public Context mContext;

    public TaskListAdapter(Context context) {
        super(R.layout.reward_item_item, new ArrayList<>());
        this.mContext = context;
    }

    @Override
    public void convert(BaseViewHolder helper, TaskListBean item) {
        // An empty or null avatar URL falls back to the bundled default head image.
        if (!TextUtils.isEmpty(item.getUser().getAvatar())) {
            AppUtils.loadImage(mContext, item.getUser().getAvatar(), helper.getView(R.id.head));
        } else {
            AppUtils.loadResourceImage(mContext, R.mipmap.personal_default_head, helper.getView(R.id.head));
        }
        helper.setText(R.id.title, item.getTitle());
        // Each tag is shown only when its text is non-empty and hidden as GONE otherwise, so a
        // reused row never keeps a stale tag and rows with fewer tags close up.
        if (!TextUtils.isEmpty(item.getCate_name())) {
            helper.setText(R.id.tag1, item.getCate_name());
            helper.setGone(R.id.tag1, true);
        } else {
            helper.setGone(R.id.tag1, false);
        }
        if (!TextUtils.isEmpty(item.getPlatform())) {
            helper.setText(R.id.tag2, item.getPlatform());
            helper.setGone(R.id.tag2, true);
        } else {
            helper.setGone(R.id.tag2, false);
        }
        if (!TextUtils.isEmpty(item.getTag_3())) {
            helper.setText(R.id.tag3, item.getTag_3());
            helper.setGone(R.id.tag3, true);
        } else {
            helper.setGone(R.id.tag3, false);
        }
        // Builds text such as 5人已赚，剩10个名额, meaning 5 have earned and 10 places are left, from the
        // finished and remaining counts.
        helper.setText(R.id.task_tip, item.getFinish_count() + "人已赚，剩" + item.getSurplus_count() + "个名额");
        // Adding an empty string turns the price into text before it is set.
        helper.setText(R.id.price, item.getPrice() + "");
    }
}
