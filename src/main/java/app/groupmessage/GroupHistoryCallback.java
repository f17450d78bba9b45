/*
 * Merges a page of older group messages from the server into the top of a GroupMessageActivity
 * chat list. Each loaded message gets send status 4, the same value SendMessageCallback sets on a
 * confirmed send. Both success and failure end by re-enabling up-fetch and removing the adapter's
 * header views.
 */
package app.groupmessage;

import android.content.Context;

import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.GroupMessageItemBean;
import com.peltemex.ds.groupmessage.GroupMessageActivity;

import app.util.TextUtils2;
import app.api.ApiCallback;

public class GroupHistoryCallback extends ApiCallback<BaseListBean<GroupMessageItemBean>> {
    public final GroupMessageActivity activity;

    public GroupHistoryCallback(GroupMessageActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseListBean<GroupMessageItemBean> o) {
        // A page of fewer than 30 items, e.g. 12, is taken as the last one, so the activity's
        // no-more-data flag is set.
        if (o.getList().size() < 30) {
            GroupMessageActivity.setNoMoreData(activity, true);
            GroupMessageActivity.getAdapter(activity).setUpFetchEnable(false);
        }
        // The size is read before inserting, so it tells whether the list was empty before this
        // page.
        int prevSize = GroupMessageActivity.getAdapter(activity).getData().size();
        for (int i = 0; i < o.getList().size(); i++) {
            o.getList().get(i).setSendStatus(4);
        }
        // Index 0 puts the older page above the messages already shown.
        GroupMessageActivity.getAdapter(activity).addData(0, o.getList());
        if (prevSize == 0) {
            // On the first load, the last loaded message is passed to the list's scrollToPosition(), since
            // nothing was shown before.
            activity.chatList.scrollToPosition(o.getList().size() - 1);
        }
        GroupMessageActivity.getAdapter(activity).setUpFetchEnable(true);
        GroupMessageActivity.getAdapter(activity).removeAllHeaderView();
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        TextUtils2.logError("onError: e:", e, " msg:", msg, "applog");
        GroupMessageActivity.getAdapter(activity).setUpFetchEnable(true);
        GroupMessageActivity.getAdapter(activity).removeAllHeaderView();
    }
}
