/*
 * Timer task that hides the soft keyboard for the view it was given, asking the input method
 * manager of the search activity to drop input from that view's window.
 */
package app.reward;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.peltemex.ds.reward.RewardSearchActivity;

import java.util.TimerTask;

public class HideKeyboardTask extends TimerTask {
    public final RewardSearchActivity activity;
    public final View view;

    public HideKeyboardTask(RewardSearchActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        View view = this.view;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A view that is no longer attached has a null window token, and then nothing is hidden.
        imm .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
