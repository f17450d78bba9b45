/*
 * Opens PersonalCenterNewActivity for the customer-service entry tapped in
 * PlatformServiceActivity's list, passing that entry's uid.
 */
package app.order.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.beans.CustomerServiceItemBean;
import com.peltemex.ds.mine.order.PlatformServiceActivity;
import com.peltemex.ds.mine.personalcenter.PersonalCenterNewActivity;

/**
 * 列表项点击事件监听器
 */
public class PlatformServiceItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final PlatformServiceActivity activity;

    public PlatformServiceItemClickListener(PlatformServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
         // getItem looks up the row by adapter position, and the cast assumes the list holds only
         // CustomerServiceItemBean entries.
         CustomerServiceItemBean data = (CustomerServiceItemBean) adapter.getItem(position);
         PersonalCenterNewActivity.start(activity,data.getUid());
    }
}
