package app.mine.fans;

import android.util.Log;
import android.view.View;

import com.peltemex.ds.mine.personalcenter.UserInfoActivity;

import d.f.a.d.g_2;

import java.util.Date;

/**
 * Formats the picked date with the activity's format and sends the result for update.
 */
public class DateSelectListener implements g_2 {
    public final UserInfoActivity activity;

    public DateSelectListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Date date, View v) {
        Log.i("pvTime", "onTimeSelect");
        String time = activity.dateFormat.format(date);
        UserInfoActivity.startUpdateWechat(this.activity, time);
    }
}
