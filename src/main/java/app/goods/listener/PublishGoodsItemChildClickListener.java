/*
 * Item-child click listener for the publish screen's image list. A tap on the delete view removes
 * that position from the activity's detail image adapter and refreshes the list. It then posts a
 * layout task to the list view, so the task runs after the change. Clicks on other view ids do
 * nothing.
 */
package app.goods.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.R;
import com.peltemex.ds.mine.goods.PublishGoodsActivity;

public class PublishGoodsItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    private final PublishGoodsActivity activity;

    public PublishGoodsItemChildClickListener(PublishGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.del:
                activity.detailImageAdapter.remove(position);
                activity.detailImageAdapter.notifyDataSetChanged();
                activity.detailImageList.post(new SecondLayoutRunnable(activity));
                break;
        }
    }
}
