/*
 * Receives a decoded bitmap from Glide so a video in GroupVideoPlayerActivity can be shared. When
 * the bitmap arrives, it is saved through ShareHelper2 under the file's share URL. The share
 * dialog then opens with that URL and the string the save call returned.
 */
package app.groupmessage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.graphics.Bitmap;

import com.peltemex.ds.groupmessage.GroupVideoPlayerActivity;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import app.share.ShareHelper2;

public class ShareBitmapTarget extends SimpleTarget<Bitmap> {
    public final GroupVideoPlayerActivity activity;

    public ShareBitmapTarget(GroupVideoPlayerActivity activity) {
        // Integer.MIN_VALUE in both dimensions is Glide's SIZE_ORIGINAL, so the bitmap is
        // delivered at its source size without scaling.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.activity = activity;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        String url = ShareHelper2.saveShareImageFromBitmap(activity,
                resource, GroupVideoPlayerActivity.getFileInfo(activity).getShare_url());
        ShareHelper2.showShareDialog(activity, GroupVideoPlayerActivity.getFileInfo(activity).getShare_url(), url);
    }
}
