/*
 * Listens on the RxBus for WebSocket message events. For a newly created group message it
 * schedules an update of the session fragment's list, passing the whole message along.
 */
package app.groupmessage;

import android.os.Handler;

import com.blankj.rxbus.RxBus;
import com.google.gson.Gson;
import com.peltemex.ds.beans.CreateGroupMessageBean;
import com.peltemex.ds.beans.WsMessageBean;

public class GroupSessionWsCallback extends RxBus.Callback<WsMessageBean>
{
    public final GroupSessionFragment fragment;

    public GroupSessionWsCallback(GroupSessionFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(WsMessageBean message)
    {
        // Only the two named event strings are handled; any other event is ignored.
        switch (message.getEvent())
        {
            case "qun_msg_create":
            {
                // new Handler() binds to the calling thread's Looper, so onEvent must be delivered
                // on a thread that has one. The list update then runs as a later message on that
                // thread rather than inside this call.
                new Handler().post(() -> GroupSessionFragment.callUpdateSessionList(fragment, message));
            }
            break;

            case "qun_msg_delete":
            {
                new Handler().post(() -> {
                    CreateGroupMessageBean msg = new Gson().fromJson(message.getMsg(), CreateGroupMessageBean.class);
                });
                break;
            }
        }
    }
}
