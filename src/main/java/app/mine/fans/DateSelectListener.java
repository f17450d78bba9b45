/*
 * Handles a confirmed date from the time picker and sends it on as a formatted string.
 */
package app.mine.fans;

import android.util.Log;
import android.view.View;

import com.peltemex.ds.mine.personalcenter.UserInfoActivity;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Date;

public class DateSelectListener implements OnTimeSelectListener {
    public final UserInfoActivity activity;

    public DateSelectListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        Log.i("pvTime", "onTimeSelect");
        // The pattern comes from the activity's shared dateFormat field; the resulting string goes
        // to startUpdateWechat.
        String time = activity.dateFormat.format(date);
        UserInfoActivity.startUpdateWechat(this.activity, time);
    }
}
