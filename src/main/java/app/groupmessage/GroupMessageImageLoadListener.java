/*
 * Long-pressing an image in the full-screen image viewer opens the chat screen's long-click menu.
 * The same menu opens whichever image, URL or position was pressed.
 */
package app.groupmessage;

import android.widget.ImageView;

import com.peltemex.ds.groupmessage.GroupMessageActivity;

import com.hitomi.tilibrary.transfer.Transferee;

public class GroupMessageImageLoadListener implements Transferee.OnTransfereeLongClickListener {
    public final GroupMessageActivity activity;

    public GroupMessageImageLoadListener(GroupMessageActivity activity) {
        this.activity = activity;
    }

    @Override // com.hitomi.tilibrary.transfer.Transferee.OnTransfereeLongClickListener
    public void onLongClick(ImageView imageView, String str, int i) {
        this.activity.showLongClickMenu();
    }
}
