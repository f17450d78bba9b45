/*
 * Finishes the reward detail activity it was built with on every click of the view it is attached
 * to.
 */
package app.reward;

import android.view.View;

import com.peltemex.ds.reward.RewardDetailActivity;

public class CloseClickListener implements View.OnClickListener{

    public final RewardDetailActivity activity;

    public CloseClickListener(RewardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
