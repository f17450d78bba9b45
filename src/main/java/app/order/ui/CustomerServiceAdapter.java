/*
 * Binds each customer-service entry into an item_platform_service row: the user name as text, the
 * avatar loaded into an ImageView through AppUtils, and up to three tag labels.
 */
package app.order.ui;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltemex.ds.R;
import com.peltemex.ds.beans.CustomerServiceItemBean;

import app.util2.AppUtils;

import java.util.List;

public class CustomerServiceAdapter extends BaseQuickAdapter<CustomerServiceItemBean, BaseViewHolder> {

    public CustomerServiceAdapter(Context context, List<CustomerServiceItemBean> datas) {
        super(R.layout.item_platform_service, datas);
    }

    @Override
    public void convert(BaseViewHolder helper, CustomerServiceItemBean item) {
        helper.setText(R.id.user_name, item.getUsername());
        AppUtils.loadImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.user_avatar));

        // All tag views are hidden first because rows are reused; without this, a row that once
        // showed three tags would keep stale labels when rebound to an entry with fewer.
        helper.setGone(R.id.tags_layout, false);
        helper.setGone(R.id.tag1, false);
        helper.setGone(R.id.tag2, false);
        helper.setGone(R.id.tag3, false);
        // Only the first three tags are shown: five tags fill tag1 to tag3 and drop the rest,
        // while two tags show tag1 and tag2 and leave tag3 gone. With no tags the whole
        // tags_layout stays hidden.
        if (item.getTags().size() >= 3) {
            helper.setGone(R.id.tags_layout, true);
            helper.setText(R.id.tag1, item.getTags().get(0));
            helper.setGone(R.id.tag1, true);
            helper.setText(R.id.tag2, item.getTags().get(1));
            helper.setGone(R.id.tag2, true);
            helper.setText(R.id.tag3, item.getTags().get(2));
            helper.setGone(R.id.tag3, true);
        } else if (item.getTags().size() == 2) {
            helper.setGone(R.id.tags_layout, true);
            helper.setText(R.id.tag1, item.getTags().get(0));
            helper.setGone(R.id.tag1, true);
            helper.setText(R.id.tag2, item.getTags().get(1));
            helper.setGone(R.id.tag2, true);
        } else if (item.getTags().size() == 1) {
            helper.setGone(R.id.tags_layout, true);
            helper.setText(R.id.tag1, item.getTags().get(0));
            helper.setGone(R.id.tag1, true);
        }
    }
}
