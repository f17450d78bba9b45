package app.groupmessage;

import android.widget.ImageView;

import com.peltemex.ds.groupmessage.GroupMessageActivity;

import common.image.ImageLoader;

/**
 * Image load listener that opens the long-press menu on any image action.
 */
public class GroupMessageImageLoadListener implements ImageLoader.ImageLoadListener {
    public final GroupMessageActivity activity;

    public GroupMessageImageLoadListener(GroupMessageActivity activity) {
        this.activity = activity;
    }

    @Override // common.image.ImageLoader.ImageLoadListener
    public void onImageAction(ImageView imageView, String str, int i) {
        // The view, URL and action code are ignored.
        this.activity.showLongClickMenu();
    }
}
