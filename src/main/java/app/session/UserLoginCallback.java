/*
 * Reloads the session list from page 1 when the login-state event carries "user_login"; any other
 * payload is ignored.
 */
package app.session;

import com.blankj.rxbus.RxBus;

public class UserLoginCallback extends RxBus.Callback<String> {
    public final SessionFragment fragment;

    public UserLoginCallback(final SessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(final String params) {
        if ("user_login".equals(params)) {
            this.fragment.loadSessions(true);
        }
    }
}
