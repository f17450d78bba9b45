/*
 * Handles the reply to a request that removes one uid from the block list. On success that user's
 * row leaves the BlackListActivity adapter and a success toast appears; on error the recycler view
 * is told the load failed.
 */
package app.blocklist;

import android.content.Context;

import app.api.ApiCallback;
import app.util.TextUtils2;

import com.peltemex.ds.beans.FamilyMemberItemBean;
import com.peltemex.ds.mine.blocklist.BlackListActivity;

import java.util.List;

public class BlackListRemoveCallback extends ApiCallback<Object> {
    public final BlackListActivity activity;
    public final String uid;

    public BlackListRemoveCallback(BlackListActivity activity, Context context, String uid) {
        super(context);
        this.activity = activity;
        this.uid = uid;
    }

    @Override
    public void onSuccess(Object resp) {
        // i counts positions so that the first row whose uid equals uid is removed by index. The
        // loop stops at once because the list it walks has just been modified. The toast is shown
        // even when no row matches.
        int i = 0;
        for(FamilyMemberItemBean itemBean: (List<FamilyMemberItemBean>) BlackListActivity.getAdapter(activity).getData()){
            if (itemBean.getUid().equals(uid)){
                BlackListActivity.getAdapter(activity).remove(i);
                break;
            }
            ++i;
        }
        activity.showShortToast("从黑名单移除成功");
    }

    @Override
    public void onError(Throwable e, String msg) {
        TextUtils2.logError("onError: e:", e, " msg:", msg, "mamz");
        BlackListActivity.getRecyclerView(activity).onLoadFailed();
    }
}
