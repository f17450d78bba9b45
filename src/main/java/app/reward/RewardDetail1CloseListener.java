package app.reward;

import android.view.View;

import com.peltemex.ds.reward.RewardDetailActivity1;

/**
 * Closes the detail screen.
 */
public class RewardDetail1CloseListener implements View.OnClickListener{

    public final RewardDetailActivity1 activity;

    public RewardDetail1CloseListener(RewardDetailActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
