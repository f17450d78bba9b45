/*
 * Picks the row layout type for each chat message from its message type and whether the current
 * user sent it.
 */
package app.groupmessage;

import android.content.Context;

import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.peltemex.ds.beans.GroupMessageItemBean;

import app.base.GlobalData;

public class MessageTypeDelegate extends MultiTypeDelegate<GroupMessageItemBean> {
    public final GroupMessageAdapter tb;
    public final Context context;

    public MessageTypeDelegate(GroupMessageAdapter tb, Context context) {
        this.tb = tb;
        this.context = context;
    }

    @Override
    public int getItemType(GroupMessageItemBean entity) {
        // Compares the sender with the logged-in uid; a null item uid throws here.
        boolean isMe = entity.getUid().equals(GlobalData.getUid(context));
        // The type string must be numeric or valueOf throws. For example, type "4" gives 5 for the
        // current user and 6 for anyone else, and unknown types fall back to 1.
        int m = Integer.valueOf(entity.getType());
        switch (m) {
            case 1:
                return isMe ? 1 : 2;
            case 2:
                return isMe ? 3 : 4;//图片
            case 3:
                return isMe ? 9 : 10;
            case 4:
                return isMe ? 5 : 6;
            case 5:
                return isMe ? 7 : 8;
            default:
                return 1;
        }

    }
}
