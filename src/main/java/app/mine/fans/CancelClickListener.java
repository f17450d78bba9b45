/*
 * Click listener whose only effect is an info log line under the tag pvTime; the stored activity
 * is never read.
 */
package app.mine.fans;

import android.util.Log;
import android.view.View;

import com.peltemex.ds.mine.personalcenter.UserInfoActivity;

public class CancelClickListener implements View.OnClickListener {
    public final UserInfoActivity activity;

    public CancelClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.i("pvTime", "onCancelClickListener");
    }
}
