/*
 * Item click listener for step rows on the third publishing step; a click on a whole row is
 * accepted and does nothing.
 */
package app.reward;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.reward.PublishRewardStep3Activity;

public class PublishStep3ItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final PublishRewardStep3Activity activity;

    public PublishStep3ItemClickListener(PublishRewardStep3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
