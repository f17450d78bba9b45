/*
 * Closes the group chat screen when a bus event carries this screen's session id. Events naming
 * any other group are ignored.
 */
package app.groupmessage;

import com.blankj.rxbus.RxBus;
import com.peltemex.ds.groupmessage.GroupMessageActivity;

public class ExitOnGroupDeleteCallback extends RxBus.Callback<String> {
    public final GroupMessageActivity activity;

    public ExitOnGroupDeleteCallback(GroupMessageActivity activity) {
        this.activity = activity;
    }

    @Override // com.blankj.rxbus.RxBus.Callback
    public void onEvent(String str) {
        // The stored session id is the receiver of equals, so a null event string compares false.
        if (GroupMessageActivity.getSessionId(this.activity).equals(str)) {
            this.activity.finish();
        }
    }
}
