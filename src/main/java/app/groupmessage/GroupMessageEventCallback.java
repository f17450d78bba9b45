/*
 * Applies live socket events to the open group chat. Events for other groups are dropped. A
 * "qun_msg_create" event adds the parsed message unless it came from the current user or its id is
 * already listed. It scrolls to the message only if the list was at its end. A "qun_msg_delete"
 * event removes the first row with the given id. Any other event name is ignored.
 */
package app.groupmessage;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.rxbus.RxBus;
import com.google.gson.Gson;
import com.peltemex.ds.beans.CreateGroupMessageBean;
import com.peltemex.ds.beans.GroupMessageItemBean;
import com.peltemex.ds.beans.WsMessageBean;
import com.peltemex.ds.groupmessage.GroupMessageActivity;

import app.base.GlobalData;

public class GroupMessageEventCallback extends RxBus.Callback<WsMessageBean> {
    public final GroupMessageActivity activity;

    public GroupMessageEventCallback(GroupMessageActivity activity) {
        this.activity = activity;
    }

    @Override // com.blankj.rxbus.RxBus.Callback
    public void onEvent(WsMessageBean wsMessageBean) {
        // The qid is compared against this screen's session id, so one shared bus can serve
        // several chat screens.
        if (!wsMessageBean.getQid().equals(GroupMessageActivity.getSessionId(this.activity))) {
            return;
        }
        Gson gson = new Gson();
        String event = wsMessageBean.getEvent();
        int i = -1;
        // Switches on the event string by hashCode and then confirms with equals. A name with a
        // matching hash but different text, or any unknown name, leaves i at -1 and falls to
        // default.
        int hashCode = event.hashCode();
        if (hashCode == -26406897) {
            if (event.equals("qun_msg_create")) {
                i = 0;
            }
        } else if (hashCode == -9571138) {
            if (event.equals("qun_msg_delete")) {
                i = 1;
            }
        }
        switch (i) {
            case 0:
                GroupMessageItemBean groupMessageItemBean = gson.fromJson(wsMessageBean.getMsg(), GroupMessageItemBean.class);
                // Messages whose uid equals the logged-in user's uid are not added by this path.
                if (groupMessageItemBean.getUid().equals(GlobalData.getUid(this.activity.getApplicationContext()))) {
                    return;
                }
                String id = groupMessageItemBean.getId();
                // Checking the id first means a create event delivered twice adds its row only
                // once.
                for (GroupMessageItemBean item : GroupMessageActivity.getAdapter(this.activity).getData()) {
                    if (id.equals(item.getId())) {
                        return;
                    }
                }
                GroupMessageActivity.getAdapter(this.activity).addData(groupMessageItemBean);
                // follow the new message only when the list was already at its previous last item
                if (((LinearLayoutManager) this.activity.chatList.getLayoutManager()).findLastCompletelyVisibleItemPosition() == GroupMessageActivity.getAdapter(this.activity).getItemCount() - 2) {
                    // Example: 10 rows with row 9 fully visible. After the add there are 11 rows,
                    // 11-2 is 9, so the list scrolls to row 10. If the user had scrolled up,
                    // nothing moves.
                    this.activity.chatList.smoothScrollToPosition(GroupMessageActivity.getAdapter(this.activity).getItemCount() - 1);
                }
                break;
            case 1:
                // The delete payload is parsed only to read its id. The loop stops at the first
                // matching row.
                String id2 = gson.fromJson(wsMessageBean.getMsg(), CreateGroupMessageBean.class).getId();
                for (int i3 = 0; i3 < GroupMessageActivity.getAdapter(this.activity).getData().size(); i3++) {
                    if (id2.equals(GroupMessageActivity.getAdapter(this.activity).getItem(i3).getId())) {
                        GroupMessageActivity.getAdapter(this.activity).remove(i3);
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }
}
