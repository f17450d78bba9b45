/*
 * A Runnable that, when run, calls GroupMessageActivity.sendRawVoice with the activity, the
 * message's uid and the value 168. ShowUserInfoTask makes the same call with 24 instead.
 */
package app.groupmessage;

import com.peltemex.ds.beans.GroupMessageItemBean;
import com.peltemex.ds.groupmessage.GroupMessageActivity;

public class ShowUserInfoDelayedTask implements Runnable {
    public final GroupMessageActivity activity;
    public final GroupMessageItemBean message;

    public ShowUserInfoDelayedTask(GroupMessageActivity activity, GroupMessageItemBean message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        GroupMessageActivity.sendRawVoice(activity, message.getUid(), 168);
    }
}
