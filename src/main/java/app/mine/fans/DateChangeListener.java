/*
 * Listener for date changes while the time picker scrolls; it only writes a log line under the tag
 * pvTime and changes no state.
 */
package app.mine.fans;

import android.util.Log;

import com.peltemex.ds.mine.personalcenter.UserInfoActivity;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;

import java.util.Date;

public class DateChangeListener implements OnTimeSelectChangeListener {
    public final UserInfoActivity activity;

    public DateChangeListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelectChanged(Date date) {
        Log.i("pvTime", "onTimeSelectChanged");
    }
}
