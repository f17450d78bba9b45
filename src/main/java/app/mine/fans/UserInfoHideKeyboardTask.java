/*
 * TimerTask that hides the soft keyboard using the window token of the activity's head view. It
 * needs the activity only to reach the input method service and that view.
 */
package app.mine.fans;

import android.view.inputmethod.InputMethodManager;

import com.peltemex.ds.mine.personalcenter.UserInfoActivity;

import java.util.TimerTask;

public class UserInfoHideKeyboardTask extends TimerTask {
    public final UserInfoActivity activity;

    public UserInfoHideKeyboardTask(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService("input_method");
        inputMethodManager.hideSoftInputFromWindow(UserInfoActivity.getHeadView(activity).getWindowToken(), 0);
    }
}
