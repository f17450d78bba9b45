/*
 * API callback for the value typed in the edit dialog. On success it passes the kept value to
 * startUpdateZfbAccount and closes the dialog. On error it logs and makes the tip text visible,
 * leaving the dialog open for another try.
 */
package app.mine.fans;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.peltemex.ds.mine.personalcenter.UserInfoActivity;

import app.api.ApiCallback;
import app.util.TextUtils2;

public class DialogSaveCallback extends ApiCallback<Object> {
    public final UserInfoActivity activity;
    public final String value;

    public DialogSaveCallback(UserInfoActivity activity, Context context, String value) {
        super(context);
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onSuccess(Object o) {
        Log.e("devlog", "onSuccess:");
        UserInfoActivity.startUpdateZfbAccount(this.activity, this.value);
        UserInfoActivity.getModifyDialog(this.activity).dismiss();
    }

    @Override
    public void onError(Throwable throwable, String s) {
        TextUtils2.logError("onError: e:", throwable, " msg:", s, "devlog");
        UserInfoActivity.getTipText(this.activity).setVisibility(View.VISIBLE);
    }
}
