/*
 * Opens the image preview when a chat item of type 2 is tapped; taps on other message types do
 * nothing here.
 */
package app.groupmessage;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.groupmessage.GroupMessageActivity;

public class MessageItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final GroupMessageActivity activity;

    public MessageItemClickListener(GroupMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (GroupMessageActivity.getAdapter(activity).getItem(position).getType() == 2) {
            activity.showImagePreview(position);
        }
    }
}
