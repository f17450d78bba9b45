/*
 * Updates the chat row of a group message once the server answers a send. On success it finds the
 * adapter item whose seq equals the returned seq, stores the server id, sets send status 4 and
 * redraws that row. On failure it sets status 3 on the sent message and on its matching row. In
 * either case only the first match is changed.
 */
package app.groupmessage;

import android.content.Context;

import com.peltemex.ds.beans.CreateGroupMessageBean;
import com.peltemex.ds.beans.GroupMessageItemBean;
import com.peltemex.ds.groupmessage.GroupMessageActivity;

import app.util.TextUtils2;
import app.api.ApiCallback;

public class SendMessageCallback extends ApiCallback<CreateGroupMessageBean> {
    public final GroupMessageActivity activity;
    /**
     * The bean that was sent is kept so that a failure can be traced back to its row.
     */
    public final GroupMessageItemBean message;

    public SendMessageCallback(GroupMessageActivity activity, Context context, GroupMessageItemBean message) {
        super(context);
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onSuccess(CreateGroupMessageBean o) {
        // Matching uses the seq from the reply, so a row holding a different object with the same
        // seq is still found; if no item matches, nothing changes.
        for (int i = 0; i < GroupMessageActivity.getAdapter(activity).getData().size(); i++) {
            GroupMessageItemBean item = GroupMessageActivity.getAdapter(activity).getData().get(i);
            if (o.getSeq().equals(item.getSeq())) {
                item.setId(o.getId());
                // 4 is the same status GroupHistoryCallback gives to messages loaded from history.
                item.setSendStatus(4);
                GroupMessageActivity.getAdapter(activity).notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        TextUtils2.logError("onError: e:", e, " msg:", msg, "applog");
        // Status 3 is set on the message and its row is redrawn.
        message.setSendStatus(3);
        for (int i = 0; i < GroupMessageActivity.getAdapter(activity).getData().size(); i++) {
            GroupMessageItemBean item = GroupMessageActivity.getAdapter(activity).getData().get(i);
            // Identity is checked first and seq second, so a row holding this very bean matches
            // even before its seq is compared.
            if (item == message || message.getSeq().equals(item.getSeq())) {
                item.setSendStatus(3);
                GroupMessageActivity.getAdapter(activity).notifyItemChanged(i);
                break;
            }
        }
    }
}
