/*
 * Share helpers. One method lists installed apps that accept a generic send, and another returns a
 * fixed set of share channels. A bottom dialog shows an image above a grid of those channels. Two
 * builders compose a screenshot, a QR code and a footer image into one saved file. They inflate
 * the share layout off-screen, fill its three image views and capture it as a bitmap, then return
 * the saved path, or an empty string when the capture yields nothing.
 */
package app.share;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.peltemex.ds.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import cn.finalteam.rxgalleryfinal.utils.ScreenshotUtils;

import app.dialog.BottomDialog;
import app.util2.AppUtils;
import app.util2.DensityUtils;
import app.util2.DismissClickListener;

import java.util.ArrayList;
import java.util.List;

public class ShareHelper2 {

    /**
     * Turns each activity returned by queryShareActivities into a ShareTarget holding its package,
     * activity class, label and icon. It returns null when the query result is null.
     */
    public static ArrayList<ShareTarget> queryShareTargets(Context context, Intent intent){
        ArrayList<ShareTarget> shareTargets = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> shareActivities = queryShareActivities(context);
        if (shareActivities == null){
            return null;
        }
        for (ResolveInfo share: shareActivities){
            ShareTarget shareTarget = new ShareTarget();
            shareTarget.setPackageName(share.activityInfo.packageName);
            shareTarget.setActivityName(share.activityInfo.name);
            shareTarget.setLabel(share.loadLabel(pm).toString());
            shareTarget.setIcon(share.loadIcon(pm));
            shareTargets.add(shareTarget);
        }
        return shareTargets;
    }
    /**
     * 执行查询，遍历解析手机可以分享的方式
     */
    public static List<ResolveInfo> queryShareActivities(Context context) {
        List<ResolveInfo> activities = new ArrayList<>();

        // Any activity that accepts ACTION_SEND with the default category and any MIME type
        // qualifies; flags 0 add no extra match options.
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("*/*");
        PackageManager packageManager=context.getPackageManager();
        List<ResolveInfo> apps=packageManager.queryIntentActivities(intent, 0);

        return apps;
    }

    /**
     * Returns a new list of five fixed channels on each call, in the order the grid shows them.
     * Two entries share a package and differ only by activity class, so each entry names the exact
     * screen to open.
     */
    public static List<ShareInfo> getShareChannels(){
        List<ShareInfo> shareInfos = new ArrayList<>();

        ShareInfo weChat = new ShareInfo();
        weChat.setTitle("微信");
        weChat.setAppName("微信");
        weChat.setIcon(R.mipmap.wx);
        weChat.setPackageName("com.tencent.mm");
        weChat.setActivityName("com.tencent.mm.ui.tools.ShareImgUI");
        shareInfos.add(weChat);

        ShareInfo weChatCircle = new ShareInfo();
        weChatCircle.setTitle("微信朋友圈");
        weChatCircle.setAppName("微信");
        weChatCircle.setIcon(R.mipmap.pyq);
        weChatCircle.setPackageName("com.tencent.mm");
        weChatCircle.setActivityName("com.tencent.mm.ui.tools.ShareToTimeLineUI");
        shareInfos.add(weChatCircle);

        ShareInfo qqFriend = new ShareInfo();
        qqFriend.setTitle("QQ好友");
        qqFriend.setAppName("QQ");
        qqFriend.setIcon(R.mipmap.qq);
        qqFriend.setPackageName("com.tencent.mobileqq");
        qqFriend.setActivityName("com.tencent.mobileqq.activity.JumpActivity");
        shareInfos.add(qqFriend);

        ShareInfo qqZone = new ShareInfo();
        qqZone.setTitle("QQ空间");
        qqZone.setAppName("QQ空间");
        qqZone.setIcon(R.mipmap.qqkj);
        qqZone.setPackageName("com.qzone");
        qqZone.setActivityName("com.qzonex.module.operation.ui.QZonePublishMoodActivity");
        shareInfos.add(qqZone);

        ShareInfo sina = new ShareInfo();
        sina.setTitle("新浪微博");
        sina.setAppName("新浪微博");
        sina.setIcon(R.mipmap.wb);
        sina.setPackageName("com.sina.weibo");
        sina.setActivityName("com.sina.weibo.composerinde.ComposerDispatchActivity");
        shareInfos.add(sina);

        return shareInfos;
    }


    public static Dialog showShareDialog(final Context context, String url, String imgStr){
        View view = LayoutInflater.from(context).inflate(R.layout.popup_share_view, null);
        View maskView = view.findViewById(R.id.mask);
        final Dialog dialog = new BottomDialog(context).setBottomContent(view).setMargin(0);

        GridView gridView = view.findViewById(R.id.share_grid);
        ImageView headImageV = view.findViewById(R.id.share_img);

        // Memory and disk caching are both off, so imgStr is loaded afresh on each call rather
        // than from a cached copy.
        Glide.with(headImageV)
                .load(imgStr)
                .apply(new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(headImageV);

        List<ShareInfo> data = getShareChannels();
        FileListAdapter adapter = new FileListAdapter(context, data);
        gridView.setAdapter(adapter);
        // The click handler receives the adapter, context, image and url it needs to act on a
        // tapped channel.
        gridView.setOnItemClickListener(new ShareItemClickListener(adapter, context, imgStr, url));

        View cancelView = view.findViewById(R.id.cancel);
        // Both the cancel button and the mask around the content close the dialog.
        cancelView.setOnClickListener(new DismissClickListener(dialog));
        maskView.setOnClickListener(new DismissClickListener(dialog));
        dialog.show();
        // The dialog is returned already shown, so the caller can dismiss it later.
        return dialog;
    }

    /**
     * 保存我的二维码相关view的截图
     */
    public static String saveShareImageFromView(final Context context, final View targetV, String qrContent){
        // QR side length in pixels comes from qrcode_size_1; the bitmap variant uses qrcode_size
        // instead.
        int qrSize = context.getResources().getDimensionPixelSize(R.dimen.qrcode_size_1);
        Bitmap logoB =  BitmapFactory.decodeResource(context.getResources(), R.mipmap.launcher);
        Bitmap qrB = CodeUtils.createImage(qrContent, qrSize, qrSize, logoB);
        // The logo is needed only while the QR bitmap is drawn, so its memory is released right
        // after.
        logoB.recycle();


        // Snapshot of the caller's view, which fills the screen slot of the share layout.
        Bitmap screenB = ScreenshotUtils.capture(targetV);

        View drawView = LayoutInflater.from(context).inflate(R.layout.share_view, null);
        ImageView bottomV = drawView.findViewById(R.id.bottom);
        ImageView screenV = drawView.findViewById(R.id.screen);
        ImageView qrV = drawView.findViewById(R.id.qrcode);

        bottomV.setImageResource(R.mipmap.share_bottom);
        screenV.setImageBitmap(screenB);
        qrV.setImageBitmap(qrB);

        // The composed layout is captured at the source view's size; for example, a 1080 by 1600
        // view yields a 1080 by 1600 image.
        Bitmap allB = ScreenshotUtils.capture(drawView,targetV.getWidth(),targetV.getHeight());
        // A missing or recycled capture returns an empty string instead of a path.
        if (allB == null || allB.isRecycled()){
            return "";
        }
        return AppUtils.saveTempShareImage(context, allB);
    }


    /**
     * 保存我的二维码相关view的截图
     */
    public static String saveShareImageFromBitmap(final Context context, final Bitmap screenBmp, String qrContent){
        // Same composition as saveShareImageFromView, except that the screen slot takes a ready
        // bitmap and the output is sized to the whole screen.
        int qrSize = context.getResources().getDimensionPixelSize(R.dimen.qrcode_size);
        Bitmap logoB =  BitmapFactory.decodeResource(context.getResources(), R.mipmap.launcher);
        Bitmap qrB = CodeUtils.createImage(qrContent, qrSize, qrSize, logoB);
        Log.e("devlog","saveShareImage4Bitmap  shareUrl="+ qrContent +" logo="+logoB);
        logoB.recycle();

        View drawView = LayoutInflater.from(context).inflate(R.layout.share_view, null);
        ImageView bottomV = drawView.findViewById(R.id.bottom);
        ImageView screenV = drawView.findViewById(R.id.screen);
        ImageView qrV = drawView.findViewById(R.id.qrcode);

        bottomV.setImageResource(R.mipmap.share_bottom);
        screenV.setImageBitmap(screenBmp);
        qrV.setImageBitmap(qrB);

        // Sized to the device screen rather than to any view.
        Bitmap allB = ScreenshotUtils.capture(drawView, DensityUtils.getScreenWidth(context),DensityUtils.getScreenHeight(context));
        if (allB == null || allB.isRecycled()){
            return "";
        }
        return AppUtils.saveTempShareImage(context, allB);
    }

    /**
     * Dismisses the dialog; the view argument is not read.
     */
    public static void onCancelClick(Dialog dialog, View view) {
        dialog.dismiss();
    }
    /**
     * Same as onCancelClick, for a tap on the mask.
     */
    public static void onMaskClick(Dialog dialog,View view) {
        dialog.dismiss();
    }
}
