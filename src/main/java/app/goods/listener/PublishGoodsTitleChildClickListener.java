/*
 * Handles taps on the child views of the title image list in the publish screen. A delete tap
 * removes that image from the adapter, refreshes the list and queues FirstLayoutRunnable to run on
 * the list afterwards.
 */
package app.goods.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.R;
import com.peltemex.ds.mine.goods.PublishGoodsActivity;

/**
 * Removes a title image when its delete button is tapped.
 */
public class PublishGoodsTitleChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    private final PublishGoodsActivity activity;

    public PublishGoodsTitleChildClickListener(PublishGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.del:
                activity.titleImageAdapter.remove(position);
                // Rebinds every row after the removal, so the rows after the removed one get their
                // new positions for later taps.
                activity.titleImageAdapter.notifyDataSetChanged();
                // post queues the runnable on the list's UI thread, so it runs after this click
                // handler has returned rather than in the middle of it.
                activity.titleImageList.post(new FirstLayoutRunnable(activity));
                break;
        }
    }
}
