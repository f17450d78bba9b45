package app.groupmessage;

import a.b.NonNull;
import a.b.Nullable;

import android.graphics.Bitmap;

import com.peltemex.ds.groupmessage.GroupVideoPlayerActivity;

import d.g.a.i.a.m_2;
import d.g.a.i.b.f_2;
import app.share.ShareHelper2;

public class ShareBitmapTarget extends m_2<Bitmap> {
    public final GroupVideoPlayerActivity activity;

    public ShareBitmapTarget(GroupVideoPlayerActivity activity) {
        // Integer.MIN_VALUE for both sizes is what this target passes as its width and height.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.activity = activity;
    }

    @Override
    public void a(@NonNull Bitmap resource, @Nullable f_2<? super Bitmap> transition) {
        // The bitmap is saved for the file's share URL, and the returned path goes to the share
        // dialog.
        String url = ShareHelper2.saveShareImageFromBitmap(activity,
                resource, GroupVideoPlayerActivity.getFileInfo(activity).getShare_url());
        ShareHelper2.showShareDialog(activity, GroupVideoPlayerActivity.getFileInfo(activity).getShare_url(), url);
    }
}
