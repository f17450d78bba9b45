/*
 * Handles the answer to a membership rights request. On success the list from the answer becomes
 * the activity adapter's new data, replacing any rows it showed. On error the exception and
 * message are only logged, so the list keeps whatever it held before.
 */
package shared.core.app.mine.member;

import android.content.Context;

import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.MemberRightsItemBean;
import com.peltemex.ds.mine.member.MemberRightsActivity;

import app.api.ApiCallback;
import app.util.TextUtils2;

/**
 * Puts the rights table rows into the membership rights list.
 */
public class MemberRightsCallback extends ApiCallback<BaseListBean<MemberRightsItemBean>> {
    public final MemberRightsActivity activity;

    public MemberRightsCallback(MemberRightsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseListBean<MemberRightsItemBean> data) {
        MemberRightsActivity.getAdapter(activity).setNewData(data.getList());
    }

    @Override
    public void onError(Throwable e, String msg) {
        TextUtils2.logError("onError: e:", e, " msg:", msg, "mamz");
    }
}
