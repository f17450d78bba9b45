/*
 * Reloads the group chat messages when the bus delivers the string "user_login". Any other string,
 * including null, is ignored because the constant is the receiver of equals.
 */
package app.groupmessage;

import com.blankj.rxbus.RxBus;
import com.peltemex.ds.groupmessage.GroupMessageActivity;

public class LoginEventCallback extends RxBus.Callback<String> {
    public final GroupMessageActivity activity;

    public LoginEventCallback(GroupMessageActivity activity) {
        this.activity = activity;
    }

    @Override // com.blankj.rxbus.RxBus.Callback
    public void onEvent(String str) {
        if ("user_login".equals(str)) {
            GroupMessageActivity.refreshMessages(this.activity);
        }
    }
}
