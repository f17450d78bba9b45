package app.mine.fans;

import android.util.Log;

import com.peltemex.ds.mine.personalcenter.UserInfoActivity;

import d.f.a.d.f_2;

import java.util.Date;

/**
 * Only logs; the date is saved only once it is confirmed in DateSelectListener.
 */
public class DateChangeListener implements f_2 {
    public final UserInfoActivity activity;

    public DateChangeListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Date date) {
        Log.i("pvTime", "onTimeSelectChanged");
    }
}
