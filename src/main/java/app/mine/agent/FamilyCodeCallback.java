/*
 * Handles the family code response on the add-member screen. On success it stores the returned
 * code in the activity and then shows it in the code text view; on failure it only logs.
 */
package app.mine.agent;

import android.content.Context;

import com.peltemex.ds.beans.FamilyCodeBean;
import com.peltemex.ds.mine.agent.FamilyMemberAddActivity;

import app.api.ApiCallback;
import app.util.TextUtils2;

public class FamilyCodeCallback extends ApiCallback<FamilyCodeBean> {

    public final FamilyMemberAddActivity activity;

    public FamilyCodeCallback(FamilyMemberAddActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(FamilyCodeBean response) {
        // The code is stored first and then read back through getCode for display, so the stored
        // value and the shown text match.
        FamilyMemberAddActivity.setCode(activity, response.getCode());
        FamilyMemberAddActivity.getCodeText(activity).setText(FamilyMemberAddActivity.getCode(activity));
    }

    @Override
    public void onFailure(Throwable throwable, String msg) {
        TextUtils2.logError("onError: e:", throwable, " msg:", msg, "mamz");
    }

}
