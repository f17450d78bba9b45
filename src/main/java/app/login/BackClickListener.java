package app.login;

import android.view.View;

import com.peltemex.ds.login.BaseLoginActivity;

/**
 * The title bar's back icon closes the login screen.
 */
public class BackClickListener implements View.OnClickListener {

    public final BaseLoginActivity activity;

    public BackClickListener(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only closes this screen; typed input is not kept.
        activity.finish();
    }
}
