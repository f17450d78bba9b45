/*
 * Adapter that binds group entries into cells of one fixed width, laid out two across. The width
 * is worked out once in the constructor from the screen width and density. Each bind sets the cell
 * width, a paid or password badge, the avatar or a default image, and the name and latest message.
 */
package app.mine.fans;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltemex.ds.R;
import com.peltemex.ds.beans.QunInfoBean;

import app.util2.AppUtils;
import app.util2.DensityUtils;

import java.util.List;

public class GroupListAdapter extends BaseQuickAdapter<QunInfoBean, BaseViewHolder> {

    public Context mContext;
    /**
     * Cell width in pixels; it is computed only in the constructor, so a later change in screen
     * width does not update it.
     */
    public int itemWidth = 0;

    public GroupListAdapter(Context context, List<QunInfoBean> data) {
        super(R.layout.item_personal_center_qun, data);
        mContext = context;
        // Sixteen dp of margin in pixels; three such margins are taken off the screen width before
        // it is split between the two cells.
        float margin = 8 * 2 * context.getResources().getDisplayMetrics().density;
        // Example: a 1080 px screen at density 2 gives margin 32, then (1080 − 96) / 2 = 492, plus
        // 32 = 524 px per cell.
        int avgCount = 2;
        // the free width is truncated and divided as integers before the margin is added back
        itemWidth = (int) ((int) (DensityUtils.getScreenWidth(context) - 3 * margin) / avgCount + margin);
    }

    @Override
    public void convert(BaseViewHolder helper, QunInfoBean item) {
        // The last data position gets the opposite R.id.right setting from every other row.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            helper.setGone(R.id.right, true);
        } else {
            helper.setGone(R.id.right, false);
        }

        // The paid flag is checked first, so an entry flagged both paid and password shows only
        // the paid badge.
        if ("1".equals(item.getIs_pay())) {
            helper.setGone(R.id.tip, true);
            helper.setText(R.id.tip, "付费群");
        } else if ("1".equals(item.getIs_pwd())) {
            helper.setGone(R.id.tip, true);
            helper.setText(R.id.tip, "密码群");
        } else {
            helper.setGone(R.id.tip, false);
        }
        helper.itemView.getLayoutParams().width = itemWidth;
        // A null or empty avatar falls back to the bundled default group image.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            AppUtils.loadImage(mContext, item.getAvatar(), helper.getView(R.id.qun_icon));
        } else {
            AppUtils.loadResourceImage(mContext, R.mipmap.group_default_head, helper.getView(R.id.qun_icon));
        }
        helper.setText(R.id.title, item.getName());
        helper.setText(R.id.desc, item.getNew_msg());
    }
}
