/*
 * Binds the owner's group rows from MyGroupItemBean and gives each row's edit button a listener.
 * That listener opens NewGroupActivity for result with the row's id, name and avatar, under the
 * same request code the add button uses.
 */
package app.group.callback;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltemex.ds.R;
import com.peltemex.ds.beans.MyGroupItemBean;
import com.peltemex.ds.mine.group.MyGroupActivity;
import com.peltemex.ds.mine.group.NewGroupActivity;

import app.util2.AppUtils;

import java.util.List;

/**
 * The owner's groups: avatar, name, join rule and latest message; the edit button opens the group
 * in the new-group screen for editing.
 */
public class GroupListAdapter extends BaseQuickAdapter<MyGroupItemBean, BaseViewHolder> {
    public final MyGroupActivity activity;

    public GroupListAdapter(MyGroupActivity activity, int layoutResId, List<MyGroupItemBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, MyGroupItemBean item) {
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.desc, item.getNew_msg());
        // Paid takes precedence over password. For example, is_pay "1" with is_pwd "1" shows the
        // paid label, is_pay "0" with is_pwd "1" shows the password label, and any other pair
        // shows the free label.
        helper.setText(R.id.tip, "1".equals(item.getIs_pay()) ? "付费群" : "1".equals(item.getIs_pwd()) ? "密码群" : "免费群");
        AppUtils.loadImageIfNotEmpty(this.activity, item.getAvatar(), (ImageView) helper.getView(R.id.head));
        // A new listener is set on each bind, so a recycled row view opens the group it currently
        // shows rather than the one it was first bound to.
        helper.getView(R.id.edit).setOnClickListener(view -> NewGroupActivity.start(this.activity,
                MyGroupActivity.REQUEST_EDIT_GROUP, item.getId(), item.getName(), item.getAvatar()));
    }
}
