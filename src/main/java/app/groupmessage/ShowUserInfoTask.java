/*
 * A Runnable that, when run, calls GroupMessageActivity.sendRawVoice with the activity, the
 * message's uid and the value 24. ShowUserInfoDelayedTask makes the same call with 168 instead.
 */
package app.groupmessage;

import com.peltemex.ds.beans.GroupMessageItemBean;
import com.peltemex.ds.groupmessage.GroupMessageActivity;

public class ShowUserInfoTask implements Runnable {
    public final GroupMessageActivity activity;
    public final GroupMessageItemBean message;

    public ShowUserInfoTask(GroupMessageActivity activity, GroupMessageItemBean message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        GroupMessageActivity.sendRawVoice(activity, message.getUid(), 24);
    }
}
