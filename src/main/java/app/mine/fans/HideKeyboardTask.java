package app.mine.fans;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.peltemex.ds.mine.personalcenter.FansFollowSearchActivity;

import java.util.TimerTask;

public class HideKeyboardTask extends TimerTask {

    public final FansFollowSearchActivity activity;
    public final View view;

    public HideKeyboardTask(FansFollowSearchActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        // The view's window token tells the input method manager which window's keyboard to hide;
        // 0 passes no flags.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(),0);

    }
}
