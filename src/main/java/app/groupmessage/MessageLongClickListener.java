/*
 * On a long press of a chat item, vibrates and opens the message menu for the item read from the
 * adapter's data at that position.
 */
package app.groupmessage;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.beans.GroupMessageItemBean;
import com.peltemex.ds.groupmessage.GroupMessageActivity;

import app.util2.AppUtils;

public class MessageLongClickListener implements BaseQuickAdapter.OnItemLongClickListener {
    public final GroupMessageActivity activity;


    public MessageLongClickListener(GroupMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        AppUtils.vibrate2(activity);
        GroupMessageItemBean item = (GroupMessageItemBean) GroupMessageActivity.getAdapter(activity).getData().get(position);
        activity.showMessageMenu(item);
        // Returning true tells the adapter the long press was consumed.
        return true;
    }
}
