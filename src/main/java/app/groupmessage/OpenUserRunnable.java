/*
 * Deferred action that calls GroupMessageActivity.sendRawVoice with the uid of the captured
 * message bean and the fixed value 5040. It uses the bean captured at construction, not whatever
 * is selected when it runs.
 */
package app.groupmessage;

import com.peltemex.ds.beans.GroupMessageItemBean;
import com.peltemex.ds.groupmessage.GroupMessageActivity;

public class OpenUserRunnable implements Runnable {
    public final GroupMessageActivity activity;
    public final GroupMessageItemBean bean;

    public OpenUserRunnable(GroupMessageActivity activity, GroupMessageItemBean groupMessageItemBean) {
        this.activity = activity;
        this.bean = groupMessageItemBean;
    }

    @Override // java.lang.Runnable
    public void run() {
        GroupMessageActivity.sendRawVoice(this.activity, this.bean.getUid(), 5040);
    }
}
