/*
 * Glide target that shares a loaded bitmap: it is saved to a file through ShareHelper2, then the
 * share dialog opens with the video's share URL and that file path.
 */
package app.player;

import android.graphics.Bitmap;

import com.peltemex.ds.beans.HotVideoInfoBean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.share.ShareHelper2;

import com.bumptech.glide.request.transition.Transition;

public class ShareBitmapTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {

	public final VideoActionCallback owner;
	public final HotVideoInfoBean videoInfo;

	public ShareBitmapTarget(VideoActionCallback owner, HotVideoInfoBean videoInfo) {
		// Integer.MIN_VALUE for width and height is Glide's SIZE_ORIGINAL, so the bitmap arrives
		// at full size.
		super(Integer.MIN_VALUE, Integer.MIN_VALUE);
		this.owner = owner;
		this.videoInfo = videoInfo;
	}

	@Override
	public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
		String path = ShareHelper2.saveShareImageFromBitmap(owner.activity, resource,videoInfo.getShare_url());
		ShareHelper2.showShareDialog(owner.activity, videoInfo.getShare_url(), path);
	}
}
