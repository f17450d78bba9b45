package app.login;

import android.app.Activity;
import android.content.Context;

import com.peltemex.ds.beans.UserRuleBean;
import com.peltemex.ds.mine.HtmlShowActivity;

import app.api.ApiCallback;
import app.util2.ToastUtil;

/**
 * Opens the user agreement the server sends (html); used by the login screens and by settings.
 */
public class UserRuleCallback extends ApiCallback<UserRuleBean> {

    public final Activity activity;

    /**
     * Takes any Activity, not only the login screens, so settings can use it too.
     */
    public UserRuleCallback(Activity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserRuleBean data) {
        HtmlShowActivity.start(activity, "用户协议", data.getHtml());
    }

    @Override
    public void onError(Throwable e, String msg) {
        // ToastUtil is used because a plain Activity has no showShortToast.
        ToastUtil.showShort(activity, msg);
    }
}
