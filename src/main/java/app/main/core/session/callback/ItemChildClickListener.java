/*
 * Handles taps on a chat row's child views and picks the action by the tapped view's id. Each
 * branch first checks whether the message's file is already on this device. If it is, the file
 * opens at once. If not, the content, view and position go to the activity's download step, whose
 * completion callback then previews or plays by content type. Taps on any other child view are
 * ignored.
 */
package app.main.core.session.callback;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.R;
import com.peltemex.ds.messageui.activity.ChatActivity;
import com.peltemex.ds.messageui.activity.PhotoActivity;

import java.io.File;
import java.util.ArrayList;

import app.main.core.session.model.ChatMessage;
import app.main.core.session.model.FileContent;

/**
 * Taps on a message's bubble: an image whose file is on this device opens in PhotoActivity, one
 * only on the server is downloaded and previewed; a voice message plays (downloaded first if
 * needed); a video plays in the player (downloaded first if needed).
 */
public class ItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final ChatActivity activity;

    public ItemChildClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ChatMessage message = (ChatMessage) adapter.getItem(position);
        // Precondition: only rows whose content is a FileContent reach here, since the cast is
        // unchecked.
        FileContent content = (FileContent) message.getContent();
        // A stored path is not enough; if its file is gone, the message counts as not local and is
        // downloaded again.
        boolean local = !TextUtils.isEmpty(content.getLocalPath()) && new File(content.getLocalPath()).exists();
        switch (view.getId()) {
            case R.id.bivPic:
                if (local) {
                    openPhoto(view, content.getLocalPath());
                } else {
                    ChatActivity.accessDownloadAndPlay(activity, content, view, position);
                }
                break;
            case R.id.chat_item_audio:
                if (local) {
                    ChatActivity.accessPlayAudioAt(activity, view, position);
                } else {
                    ChatActivity.accessDownloadAndPlay(activity, content, view, position);
                }
                break;
            case R.id.chat_item_video:
                if (local) {
                    ChatActivity.accessOpenPlayer(activity, content.getLocalPath());
                } else {
                    ChatActivity.accessDownloadAndPlay(activity, content, view, position);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hands PhotoActivity a one-item list, so position is 0, plus the tapped view's screen x, y,
     * width and height under the extras keys images, position, locationX, locationY, width and
     * height, which the receiver must read by the same names.
     */
    public void openPhoto(View view, String path) {
        int[] location = new int[2];
        // Fills location with the view's top-left corner in screen pixels: index 0 is x and index
        // 1 is y.
        view.getLocationOnScreen(location);
        ArrayList<String> images = new ArrayList<>();
        images.add(path);
        Intent intent = new Intent(activity, PhotoActivity.class);
        intent.putExtra("images", images);
        intent.putExtra("position", 0);
        intent.putExtra("locationX", location[0]);
        intent.putExtra("locationY", location[1]);
        intent.putExtra("width", view.getWidth());
        intent.putExtra("height", view.getHeight());
        activity.startActivity(intent);
    }
}
