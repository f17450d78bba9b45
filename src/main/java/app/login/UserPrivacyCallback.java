/*
 * Opens the privacy policy page from the html the server returns. On failure it only shows the
 * server's message.
 */
package app.login;

import android.content.Context;

import com.peltemex.ds.beans.UserPrivateBean;
import com.peltemex.ds.login.BaseLoginActivity;
import com.peltemex.ds.mine.HtmlShowActivity;

import app.api.ApiCallback;

/**
 * Opens the privacy policy the server sends (html).
 */
public class UserPrivacyCallback extends ApiCallback<UserPrivateBean> {

    public final BaseLoginActivity activity;

    public UserPrivacyCallback(BaseLoginActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserPrivateBean data) {
        // The page opens over the login screen, titled "隐私政策", showing the html from the response.
        HtmlShowActivity.start(activity, "隐私政策", data.getHtml());
    }

    @Override
    public void onError(Throwable e, String msg) {
        // On failure the login screen stays as it is; only the message is toasted.
        activity.showShortToast(msg);
    }
}
