/*
 * Fills each group-session row from its bean, binding the avatar, the unread badge, the last
 * message, the group name, the time text and the pinned mark. It keeps no state of its own: every
 * bind sets each view again from the item, so recycled rows never keep an earlier group's values.
 */
package app.groupmessage;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltemex.ds.R;
import com.peltemex.ds.beans.GroupSessionItemBean;

import app.util2.AppUtils;

import java.util.List;

/**
 * Binds one group session row to the group_session_item layout: group avatar, unread badge, last
 * message, group name, relative time and the pinned mark.
 */
public class GroupSessionAdapter extends BaseQuickAdapter<GroupSessionItemBean, BaseViewHolder> {
    public GroupSessionAdapter(List<GroupSessionItemBean> data) {
        super(R.layout.group_session_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GroupSessionItemBean item) {
        // An empty avatar URL falls back to the bundled default group head, so the icon is always
        // set.
        if (!TextUtils.isEmpty(item.getQun_avatar())) {
            AppUtils.loadImage(this.mContext, item.getQun_avatar(), (ImageView) helper.getView(R.id.center_icon));
        } else {
            AppUtils.loadResourceImage(this.mContext, R.mipmap.group_default_head, (ImageView) helper.getView(R.id.center_icon));
        }
        // The unread count arrives as a string and is parsed here only to decide visibility; the
        // badge then shows the string as is, so "3" shows 3 and "0" hides the badge.
        if (Integer.valueOf(item.getUnread_count()) > 0) {
            ((TextView) helper.getView(R.id.corner_red_dot)).setText(item.getUnread_count());
            helper.getView(R.id.corner_red_dot).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.corner_red_dot).setVisibility(View.GONE);
        }
        ((TextView) helper.getView(R.id.last_msg)).setText(item.getMsg());
        ((TextView) helper.getView(R.id.target_user_name)).setText(item.getQun_name());
        ((TextView) helper.getView(R.id.latest_message_time)).setText(item.getTime());
        // With setGone the mark is visible only when is_top is exactly "1"; any other value, or
        // null, hides it.
        helper.setGone(R.id.top_mark, "1".equals(item.getIs_top()));
    }
}
