/*
 * Runnable that marks a message with send status 4 and redraws its row in the chat adapter.
 */
package app.groupmessage;

import com.peltemex.ds.beans.GroupMessageItemBean;
import com.peltemex.ds.groupmessage.GroupMessageActivity;

public class SendStatusTask implements Runnable {
    public final GroupMessageActivity activity;
    public final GroupMessageItemBean bean;

    public SendStatusTask(GroupMessageActivity activity, GroupMessageItemBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void run() {
        bean.setSendStatus(4);
        int index = 0;
        // Scans the whole list by message id and keeps the last match. If nothing matches, index
        // stays 0 and row 0 is redrawn instead.
        for (int j = 0; j < GroupMessageActivity.getAdapter(activity).getData().size(); j++) {
            GroupMessageItemBean item = (GroupMessageItemBean) GroupMessageActivity.getAdapter(activity).getData().get(j);
            if (bean.getId().equals(item.getId())) {
                index = j;
            }
        }
        GroupMessageActivity.getAdapter(activity).notifyItemChanged(index);
    }
}
