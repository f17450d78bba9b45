/*
 * Handles the response to adding a family member. Success shows a toast and closes the add-member
 * screen. Failure only logs, so the screen stays open.
 */
package app.mine.agent;

import android.content.Context;

import com.peltemex.ds.mine.agent.FamilyMemberAddActivity;

import app.api.ApiCallback;
import app.util.TextUtils2;

public class FamilyMemberAddCallback extends ApiCallback<Object> {

    public final FamilyMemberAddActivity activity;

    public FamilyMemberAddCallback(FamilyMemberAddActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        activity.showLongToast("添加家族成员成功");
        activity.finish();
    }

    @Override
    public void onFailure(Throwable throwable, String msg) {
        TextUtils2.logError("onError: e:", throwable, " msg:", msg, "mamz");
    }

}
