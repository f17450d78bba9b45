/*
 * Handles the reply to an invite-code submission made from HotTaskFragment. A success shows a
 * confirmation message through the fragment, and a failure is only logged.
 */
package app.home;

import android.content.Context;

import app.api.ApiCallback;
import app.util.TextUtils2;

public class InviteCodeCallback extends ApiCallback<Object> {
    public final HotTaskFragment fragment;

    public InviteCodeCallback(HotTaskFragment fragment,Context
            context) {
        super(context);
        this.fragment=fragment;
    }

    @Override
    public void onSuccess(Object data) {
        HotTaskFragment.showMessage(fragment, "邀请码补填成功。");
    }

    @Override
    public void onError(Throwable e, String msg) {
        TextUtils2.logError("onError: e:", e, " msg:", msg, "mamz");
    }
}
