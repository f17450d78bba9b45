package app.login;

import android.content.Context;

import com.blankj.rxbus.RxBus;
import com.peltemex.ds.beans.UserBean;
import com.peltemex.ds.login.BaseLoginActivity;

import app.api.ApiCallback;
import app.base.GlobalData;

/**
 * The server signed the user in: the user is kept, the websocket starts, the screens subscribed
 * to "user_login_state_changed" hear "user_login", and the login screen closes. A refusal shows
 * the server's message and lets the user submit again.
 */
public class LoginCallback extends ApiCallback<UserBean> {

    public final BaseLoginActivity activity;
    public final Context context;

    public LoginCallback(BaseLoginActivity activity, Context context) {
        super(context);
        this.activity = activity;
        this.context = context;
    }

    public String successMessage() {
        return "登录成功";
    }

    @Override
    public void onSuccess(UserBean user) {
        // The user is stored first, so the websocket and the screens hearing the event already see
        // the new user.
        GlobalData.setUser(context, user);
        activity.connectWebSocket();
        // The first argument is the payload and the second the tag subscribers listen on.
        RxBus.getDefault().post(GlobalData.EVENT_USER_LOGIN, GlobalData.EVENT_USER_LOGIN_STATE_CHANGED);
        activity.showShortToast(successMessage());
        activity.finish();
    }

    @Override
    public void onError(Throwable e, String msg) {
        activity.showShortToast(msg);
        // After a refusal the submit button is made usable again, so the user can retry.
        BaseLoginActivity.refreshSubmitState(activity);
    }
}
