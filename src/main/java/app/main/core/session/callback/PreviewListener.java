package app.main.core.session.callback;

import android.widget.ImageView;

import com.hitomi.tilibrary.transfer.Transferee;
import com.peltemex.ds.messageui.activity.ChatActivity;

/**
 * A long press on the previewed image offers to save it.
 */
public class PreviewListener implements Transferee.OnTransfereeLongClickListener {
    public final ChatActivity activity;

    public PreviewListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLongClick(ImageView imageView, String imageUri, int pos) {
        // The pressed image's uri and position are not passed on to the menu.
        activity.showImageLongClickMenu();
    }
}
