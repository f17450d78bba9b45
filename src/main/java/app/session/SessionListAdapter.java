/*
 * Binds each session row from its SessionItemBean using the session_item layout: avatar, unread
 * badge, last message preview, target name and time label. Tapping the avatar opens the target
 * user's personal center.
 */
package app.session;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltemex.ds.R;
import com.peltemex.ds.beans.SessionItemBean;
import com.peltemex.ds.mine.personalcenter.PersonalCenterNewActivity;

import app.util2.AppUtils;

import java.util.List;

public class SessionListAdapter extends BaseQuickAdapter<SessionItemBean, BaseViewHolder> {
    public SessionListAdapter(final List<SessionItemBean> data) {
        super(R.layout.session_item, data);
    }

    @Override
    public void convert(final BaseViewHolder helper, final SessionItemBean item) {
        helper.getView(R.id.center_icon).setOnClickListener(view -> PersonalCenterNewActivity.start(SessionListAdapter.this.mContext, item.getTarget().getUid()));
        // A null or empty avatar URL falls back to the bundled default head image.
        if (!TextUtils.isEmpty(item.getTarget().getAvatar())) {
            AppUtils.loadImage(this.mContext, item.getTarget().getAvatar(), (ImageView) helper.getView(R.id.center_icon));
        } else {
            AppUtils.loadResourceImage(this.mContext, R.mipmap.personal_default_head, (ImageView) helper.getView(R.id.center_icon));
        }
        // unread_count must be a decimal integer string, because Integer.valueOf throws on
        // anything else. A positive count shows the badge with that text; zero or less hides it.
        if (Integer.valueOf(item.getUnread_count()) > 0) {
            ((TextView) helper.getView(R.id.corner_red_dot)).setText(item.getUnread_count());
            helper.getView(R.id.corner_red_dot).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.corner_red_dot).setVisibility(View.GONE);
        }
        ((TextView) helper.getView(R.id.last_msg)).setText(item.getNew_msg());
        ((TextView) helper.getView(R.id.target_user_name)).setText(item.getTarget().getUsername());
        ((TextView) helper.getView(R.id.latest_message_time)).setText(item.getTime());
    }
}
