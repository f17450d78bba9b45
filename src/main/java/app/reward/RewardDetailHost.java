package app.reward;

import com.peltemex.ds.reward.RewardDetailActivity;

/**
 * The task detail screen as its scroll listener sees it.
 */
public class RewardDetailHost {
    /**
     * The listener reaches the detail screen only through this field.
     */
    public final RewardDetailActivity activity;

    public RewardDetailHost(RewardDetailActivity activity) {
        this.activity = activity;
    }
}
