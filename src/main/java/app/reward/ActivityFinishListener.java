/*
 * Closes the MyRewardDetailActivity it was built with whenever the view it is attached to is
 * clicked.
 */
package app.reward;

import android.view.View;

import com.peltemex.ds.reward.MyRewardDetailActivity;

public class ActivityFinishListener implements android.view.View.OnClickListener {

    public final MyRewardDetailActivity activity;

    public ActivityFinishListener(MyRewardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
