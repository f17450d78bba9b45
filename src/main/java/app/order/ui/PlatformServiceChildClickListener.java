/*
 * Receives child-view clicks on a list in PlatformServiceActivity; the handler is empty, so these
 * clicks have no effect.
 */
package app.order.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.mine.order.PlatformServiceActivity;

/**
 * 列表项子视图点击事件监听器
 */
public class PlatformServiceChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    public final PlatformServiceActivity activity;

    public PlatformServiceChildClickListener(PlatformServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
