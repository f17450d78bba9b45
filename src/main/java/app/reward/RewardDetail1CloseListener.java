/*
 * Finishes the reward detail activity it holds on every click of the view it is attached to.
 */
package app.reward;

import android.view.View;

import com.peltemex.ds.reward.RewardDetailActivity;

public class RewardDetail1CloseListener implements View.OnClickListener{

    public final RewardDetailActivity activity;

    public RewardDetail1CloseListener(RewardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
