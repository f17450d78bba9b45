/*
 * Static helpers for an Android app's UI, sharing, media and account flows, grouped in one class
 * with no instance state. The only shared state is the three static date formats, used by the
 * parse and format helpers. Image loading goes through Glide. Share images are composed on a
 * Canvas and then written as JPEG files under AppConfig.SHARE_DIR, followed by a media-scan
 * broadcast. Dialog helpers and the membership check send the user either to LoginActivity or to
 * MemberActivity with the required member type as an extra. URL builders prefer the configured API
 * host and fall back to a fixed host when GlobalData has no config.
 */
package app.util2;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.peltemex.ds.FireEntApplication;
import com.peltemex.ds.R;
import com.peltemex.ds.beans.ConfigBean;
import com.peltemex.ds.beans.SessionItemTargetBean;
import com.peltemex.ds.login.LoginActivity;
import com.peltemex.ds.messageui.activity.ChatActivity;
import com.peltemex.ds.mine.member.MemberActivity;

import app.base.GlobalData;
import app.dialog.OneButtonDialog;
import app.dialog.TwoButtonDialog;
import app.util.TextUtils2;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

public class AppUtils {

    /**
     * Shared by parseDateTime, parseTimeMillis and formatDateTime; text must match this pattern
     * exactly, for example a date, a space, then a 24-hour time with seconds.
     */
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

    /**
     * The dialog is returned without content and not shown, so the caller must call setContentView
     * and show. The window sits at the bottom, spans the full width minus the horizontal decor
     * padding, and wraps its content height.
     */
    public static Dialog createBottomDialog(Context ctx) {
        Dialog dlg = new Dialog(ctx, R.style.BottomPopupDialog);
        dlg.setCancelable(true);
        Window window = dlg.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        int padding = ctx.getResources().getDimensionPixelSize(R.dimen.bottom_popup_dialog_padding);
        window.getDecorView().setPadding(padding, 0, padding, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
        return dlg;
    }

    /**
     * The dialog cannot be cancelled with back or an outside touch. The close button finishes the
     * whole Activity instead of only dismissing the dialog. A memberTypeCharge of 0 means a login
     * is needed; any other value is forwarded as EXTRA_MEMBER_TYPE.
     */
    public static Dialog showChargeDialog(final Activity ctx, String content, final int memberTypeCharge) {
        Dialog dlg = new Dialog(ctx, R.style.BottomPopupDialog);
        dlg.setCancelable(false);
        View layout = LayoutInflater.from(ctx).inflate(R.layout.popup_charge, null);
        layout.findViewById(R.id.close).setOnClickListener(v -> ctx.finish());

        ((TextView) layout.findViewById(R.id.content)).setText(content);

        // Only case 0 relabels the button; for other types the layout's own button text stays.
        if (memberTypeCharge == 0) {
            ((TextView) layout.findViewById(R.id.ok)).setText("去登录");
        }
        layout.findViewById(R.id.ok).setOnClickListener(v -> {
            if (memberTypeCharge == 0) {
                TextUtils2.startActivityByClass(ctx, LoginActivity.class);
            } else {
                Intent intent = new Intent(ctx, MemberActivity.class);
                intent.putExtra("EXTRA_MEMBER_TYPE", memberTypeCharge);
                ctx.startActivity(intent);
            }
        });

        dlg.setContentView(layout);
        Window window = dlg.getWindow();
        // A fixed 280 by 175 dp window, converted to pixels for the current density.
        window.setLayout(DensityUtils.dp2px(ctx, 280.0F), DensityUtils.dp2px(ctx, 175.0F));//设置窗体大小

        dlg.show();
        return dlg;
    }

    public static void vibrate2(Context applicationContext) {
        //震动
        Vibrator vibrator = (Vibrator) applicationContext.getSystemService(Context.VIBRATOR_SERVICE);
        // Fixed 50 ms pulse; the app needs the VIBRATE permission for this call.
        vibrator.vibrate(50);
    }

    /**
     * The view must already be measured and laid out with a nonzero size, or there is no drawing
     * cache to copy.
     */
    public static Bitmap viewToBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        // 构建绘图缓存
        view.buildDrawingCache(true);
        // 返回这个缓存视图
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        // 清空
        view.setDrawingCacheEnabled(false);
        // The bitmap was created from the cache before the cache was disabled, so it still holds
        // the captured pixels.
        return bitmap;
    }

    public static String hotVideoCoverUrl(Context context, String id) {
        if (GlobalData.getConfig(context) != null) {
            return GlobalData.getConfig(context).getApi_host() + "/hot_video/cover?id=" + id;
        }
        // Without a loaded config, a built-in host is used; the same id query shape is kept.
        return TextUtils2.concatStrings("http://api.media-service.example/hot_video/cover?id=", id);
    }

    public static String avatarUrl(Context context, String url) {
        url = url.substring(url.indexOf(':') + 3);
        url = url.substring(url.indexOf('/'));

        if (GlobalData.getConfig(context) != null) {
            return GlobalData.getConfig(context).getApi_host() + "/you_pic/avatar?path=" + url;
        }

        return TextUtils2.concatStrings("http://api.media-service.example/you_pic/avatar?path=", url);
    }

    public static String youCoverUrl(Context context, String id) {
        if (GlobalData.getConfig(context) != null) {
            return GlobalData.getConfig(context).getApi_host() + "/you_pic/cover?id=" + id;
        }
        return TextUtils2.concatStrings("http://api.media-service.example/you_pic/cover?id=", id);
    }

    /**
     * Returns false and shows a one-button notice when no installed app handles the profile URI;
     * otherwise it starts that app and returns true.
     */
    public static boolean openKwaiProfile(Context context, String profileId) {
        Uri uri = Uri.parse("kwai://profile/" + profileId); //“kwai://profile/”后面跟的是快手用户id
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets this start from a non-Activity context such as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {  //判断应用是否已安装
            new OneButtonDialog(context).setTitleText("提示").setMessageText((CharSequence) "请安装快手！").show();
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Every image loaded here is cropped to a circle.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Returns the duration in milliseconds as reported by the metadata. A missing file, an
     * unreadable source, or missing duration metadata (parseInt of null) all end in the catch and
     * return 0.
     */
    public static int getVideoDuration(String filePath) {
        try {
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            retr.setDataSource(filePath);
            String duration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return Integer.parseInt(duration);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static void loadImageWithRetry(Context context, String url, ImageView imageView) {
        // The first attempt is numbered 1; the same number and target go into RetryLoadListener,
        // which is handed to loadImageWithRetryListener.
        loadImageWithRetryListener(context, url, imageView, 1, new RetryLoadListener(1, context, url, imageView));
    }

    /**
     * Returns null when the text does not match dateTimeFormat.
     */
    public static final Date parseDateTime(String text) {
        try {
            return dateTimeFormat.parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unparseable input gives 0, which cannot be told apart from the epoch itself.
     */
    public static final long parseTimeMillis(String datetime) {
        Date date = parseDateTime(datetime);
        if (date == null) {
            return 0;
        }
        return date.getTime();
    }

    /**
     * Drops any query string, then keeps what follows the last slash. For example, "a/b/c.jpg?x=1"
     * has '?' at index 9, so "a/b/c.jpg" is kept and "c.jpg" returned. An index of 0 or -1 is
     * treated as having no query.
     */
    public static String fileNameFromUrl(String url) {
        int index = url.indexOf("?");
        if (index <= 0) {
            return url.substring(url.lastIndexOf('/') + 1);
        } else {
            String fileName = url.substring(0, index);
            return fileName.substring(fileName.lastIndexOf('/') + 1);
        }
    }
    /**
     * The file name carries the current millisecond time. On success it returns the absolute path;
     * on any I/O failure it returns null. The bitmap is recycled in finally either way, so the
     * caller must not use it after this call.
     */
    public static String saveShareImage(Context context, Bitmap bitmap) {
        File dir = new File(AppConfig.SHARE_DIR);

        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = TextUtils2.newBuilder("share_").append(System.currentTimeMillis()).append(".jpg").toString();
        File file = new File(dir, name);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            // JPEG at quality 100; the broadcast then asks the media scanner to index the new file
            // so galleries show it.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
            Log.e("mamz", "file=" + file.getPath());
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            bitmap.recycle();
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Opens the system app-details settings screen for this package. The package URI selects the
     * screen, and NEW_TASK allows a non-Activity context.
     */
    public static void openAppSettings(Context context) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(localIntent);
    }

    /**
     * Returns null if the package lookup fails.
     */
    public static String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        String version = null;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static void copyToClipboard(Context context, String value) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has no label, only the plain text value.
        ClipData clip = ClipData.newPlainText(null, value);
        clipboard.setPrimaryClip(clip);
    }
    
    /**
     * Type 0 asks the user to log in. Types 1 and 2 keep the default open-membership button and
     * get matching titles. Any other type gets an empty title and empty button text. The OK action
     * mirrors showChargeDialog's routing.
     */
    public static void showMemberDialog(final Context context, String content, final int memberTypeCharge) {
        String title = "";
        String ok = "开通会员";
        switch (memberTypeCharge) {
            case 0:
                title = "您还未登录";
                ok = "去登录";
                break;
            case 1:
                title = "您还不是会员";
                break;
            case 2:
                title = "您还不是年会员";
                break;
            default:
                ok = "";
                break;
        }
        new TwoButtonDialog(context).setTitleText(title).setMessageText(content).setOkText(ok).setOkListener(v -> {
            if (memberTypeCharge == 0) {
                context.startActivity(new Intent(context, LoginActivity.class));
            } else {
                Intent intent = new Intent(context, MemberActivity.class);
                intent.putExtra("EXTRA_MEMBER_TYPE", memberTypeCharge);
                context.startActivity(intent);
            }
        }).show();
    }

    /**
     * The image is delivered to an ImageViewTarget wrapping the view, not set on the view
     * directly.
     */
    public static void loadImageWithListener(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(new ImageViewTarget(imageView));
    }

    public static final String formatTime(Date time) {
        return timeFormat.format(time);
    }

    /**
     * Always writes the same file name, deleting any previous copy first, so each call replaces
     * the last temporary share image. Like saveShareImage, it always recycles the bitmap and
     * returns null on failure.
     */
    public static String saveTempShareImage(Context context, Bitmap bitmap) {
        File dir = new File(AppConfig.SHARE_DIR);

        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = "temp_share.jpg";
        File file = new File(dir, name);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
            Log.e("mamz", "file=" + file.getPath());
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            bitmap.recycle();
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Deprecated
    public static void loadImageWithTransform(Context context, String url, ImageView imageView, int radius) {
        // Corners are rounded by radius pixels on the decoded bitmap.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radius));
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public static void loadImageIfNotEmpty(Context context, String url, ImageView imageView) {
        // A null or empty url leaves the view unchanged, including any image it already shows.
        if (url != null && !"".equals(url)) {
            Glide.with(context).load(url).into(imageView);
        }
    }

    public static void loadImageWithPlaceholder(Context context, String url, String placeholderUrl, ImageView imageView) {
        // The placeholder URL is loaded as a thumbnail request and shown until the main image
        // finishes.
        RequestBuilder<Drawable> builder = Glide.with(context).load(placeholderUrl);
        Glide.with(context).load(url).thumbnail(builder).into(imageView);
    }

    /**
     * Returns 0 if the package lookup fails.
     */
    public static int getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        int version = 0;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static void loadImageWithRetryListener(Context context, String url, ImageView imageView, int retry, RequestListener<Drawable> listener) {
        // Attempts numbered above 5 are dropped, so at most five loads happen for one retry chain;
        // the counter itself is carried by the caller's listener.
        if (retry > 5) {
            // give up
            return;
        }
        Glide.with(context).load(url).listener(listener).into(imageView);
    }

    public static View createEmptyView(Context context, String text) {
        // Inflated without a parent, so the caller supplies the layout params when adding it.
        View view = LayoutInflater.from(context).inflate(R.layout.content_empty, null);
        ((TextView) view.findViewById(R.id.empty_text)).setText(text);
        return view;
    }
    
    public static View createEmptyNoneView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.content_empty_none, null);
        return view;
    }

    public static void loadResourceImage(Context context, int resId, ImageView imageView) {
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
        // The resource id is boxed so Glide treats it as a resource to load, then the image is
        // circle-cropped.
        Glide.with(context).load(Integer.valueOf(resId)).apply(options).into(imageView);
    }

    public static void hideView(View view) {
        fadeOut(view, 400);
    }

    /**
     * Views that are not VISIBLE are left as they are, so repeated calls do nothing. The view is
     * disabled and set to GONE right after the animation starts, so it stops taking touches and
     * layout space at once.
     */
    public static void fadeOut(final View v, long duration) {
        if (v.getVisibility() != View.VISIBLE) return;

        v.setEnabled(false);
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(duration);
        v.startAnimation(animation);
        v.setVisibility(View.GONE);
    }

    public static final String currentDate() {
        return dateFormat.format(new Date());
    }

    /**
     * Output uses the same pattern that parseDateTime accepts, so the two round-trip.
     */
    public static final String formatDateTime(Date date) {
        return dateTimeFormat.format(date);
    }

    /**
     * Builds a share image with a QR code at the bottom right. If qrcode is null it is generated
     * from qrcodeUrl at qrcode_size, with the launcher icon as logo. If shareBg is null the
     * background is decoded from resource id and copied into a mutable ARGB_8888 bitmap; otherwise
     * a share_bottom strip is overlaid on the given background.
     */
    public static Bitmap composeQrShareBitmap(Context context, String qrcodeUrl, Bitmap qrcode, int id, Bitmap shareBg) {
        Resources res = context.getResources();
        int qrSize = res.getDimensionPixelSize(R.dimen.qrcode_size);

        if (qrcode == null) {
            Bitmap logo = BitmapFactory.decodeResource(res, R.mipmap.launcher);
            qrcode = CodeUtils.createImage(qrcodeUrl, qrSize, qrSize, logo);
            logo.recycle();
        }
        Bitmap newBg = null;
        // the background is only recycled here when it was decoded here
        boolean ownsBg = shareBg == null;
        if (shareBg == null) {
            Bitmap oldBg = BitmapFactory.decodeResource(res, id);
            shareBg = oldBg.copy(Bitmap.Config.ARGB_8888, true);
            oldBg.recycle();
        } else {
            newBg = BitmapFactory.decodeResource(res, R.mipmap.share_bottom);
        }
        
        Bitmap dest = Bitmap.createBitmap(shareBg);
        Canvas cv = new Canvas(dest);
        Paint paint = new Paint();

        int bgw = shareBg.getWidth();
        int bgh = shareBg.getHeight();
        int qrw = qrcode.getWidth();
        int qrh = qrcode.getHeight();

        if (newBg != null) {
            int wbw = newBg.getWidth();
            int wbh = newBg.getHeight();
            int nbw = bgw;
            // The strip is scaled to the background width while keeping its aspect ratio. For
            // example, a 540 by 200 strip on a 1080-wide background becomes 1080 by 400, drawn
            // with its bottom edge on the background's bottom.
            int nbh = (nbw * wbh) / wbw;

            Bitmap vtg = Bitmap.createScaledBitmap(newBg, nbw, nbh, true);
            cv.drawBitmap(vtg, 0, bgh - nbh, paint);
            vtg.recycle();
        }
        // The QR's right and bottom edges are inset from the background edges by the
        // qrcode_margin_right and qrcode_margin_bottom dimensions.
        cv.drawBitmap(qrcode, bgw - qrw - res.getDimensionPixelSize(R.dimen.qrcode_margin_right), 
                bgh - qrh - res.getDimensionPixelSize(R.dimen.qrcode_margin_bottom), paint);

        // When the caller supplied the background, the QR bitmap is recycled instead, whether it
        // was passed in or generated here.
        if (ownsBg) {
            shareBg.recycle();
        } else {
            qrcode.recycle();
        }
        cv.save();
        cv.restore();
        return dest;
    }

    public static String toUnicodeEscape(String s) {
        char[] utfBytes = s.toCharArray();
        String unicodeBytes = "";
        for (int i = 0; i < utfBytes.length; i++) {
            String hexB = Integer.toHexString(utfBytes[i]);
            while (hexB.length() < 4) {
                hexB = TextUtils2.concatStrings("0", hexB);
            }
            unicodeBytes = TextUtils2.concatThree(unicodeBytes, "\\u", hexB);
        }
        System.out.println("unicodeBytes is: " + unicodeBytes);
        return unicodeBytes;
    }

    /**
     * Gson pretty-printing of the object's fields.
     */
    public static String toPrettyJson(Object o) {
        String loadedJson = new GsonBuilder().setPrettyPrinting().create().toJson(o);
        return loadedJson;
    }
    public static void focusEditText(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Focus is requested at once; FocusEditTextRunnable then runs 200 ms later, after the view
        // has had time to settle.
        editText.postDelayed(new FocusEditTextRunnable(editText), 200);
    }

    /**
     * The background is decoded with inScaled false, so its size is the raw resource pixel size
     * and the fixed coordinates below are not scaled by density.
     */
    public static Bitmap drawShareBackground(Context context, Bitmap bitmap) {
        Resources res = context.getResources();
        Bitmap bg = BitmapFactory.decodeResource(context.getResources(), R.mipmap.share_background);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inScaled = false;
        Bitmap oldBg = BitmapFactory.decodeResource(res, R.mipmap.share_background, opt);
        Bitmap shareBg = oldBg.copy(Bitmap.Config.ARGB_8888, true);
        oldBg.recycle();
        
        Canvas cv = new Canvas(shareBg);
        Paint paint = new Paint();

        int bgw = shareBg.getWidth();
        int bgh = shareBg.getHeight();
        int qrw = bitmap.getWidth();
        int qrh = bitmap.getHeight();
        Rect srcRect = new Rect(0, 0, qrw, qrh);
        // A 420 by 420 box, horizontally centred, from y 120 to 540. For example, on a 1080-wide
        // background it spans x 330 to 750. The source bitmap is stretched to fill the box.
        RectF dstRect = new RectF((bgw - 420)/2, 120, (bgw + 420)/2, 540);
        cv.drawBitmap(bitmap, srcRect, dstRect, paint);

        cv.save();
        cv.restore();
        return shareBg;
    }

    /**
     * The file is named by the current second, so two saves within the same second write the same
     * file and the later one overwrites it. The bitmap is recycled only when release is true.
     * Returns null on failure.
     */
    public static String saveBitmapToFile(Context context, Bitmap bitmap, boolean release) {
        File dir = new File(AppConfig.SHARE_DIR);

        if (!dir.exists()) {
            dir.mkdirs();
        }
        long current = System.currentTimeMillis();
        String dateStr = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(current));
        String fileName = TextUtils2.concatStrings(dateStr, ".jpg");
        File file = new File(dir, fileName);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
            Log.e("mamz", "file=" + file.getPath());
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (release) {
                bitmap.recycle();
            }
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Asks the media scanner to index one existing file path.
     */
    public static void scanMediaFile(Context mContext, String path) {
        File file = new File(path);
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        mContext.sendBroadcast(intent);
    }

    /**
     * Returns true only for a logged-in user whose level is at least checkMemberAccess. For
     * example, level 1 against a required 2 shows the type-2 dialog and returns false. The stored
     * VIP level must be a numeric string, or Integer.valueOf throws.
     */
    public static boolean checkMemberAccess(Activity context, String message, int checkMemberAccess) {
        if (!GlobalData.isLoggedIn(context)) {
            AppUtils.showMemberDialog(context, message, 0);
            return false;
        } else {
            //判断会员等级
            int memberLevel = Integer.valueOf(GlobalData.getVipLevel(context));
            if (memberLevel < checkMemberAccess) {
                AppUtils.showMemberDialog(context, message, checkMemberAccess);
                return false;
            }
        }
        return true;
    }

    public static void showColoredButtonsDialog(AlertDialog dialog) {
        // The dialog's buttons only exist once it is shown, so the colours are applied in the show
        // listener, and each button is null-checked in case the dialog lacks it.
        dialog.setOnShowListener(dialogInterface -> {
            Button btn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (btn != null) {
                btn.setTextColor(0xff9484ef);
            }

            btn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (btn != null) {
                btn.setTextColor(0xff9484ef);
            }
        });
        dialog.show();
    }

    /**
     * Does nothing if the view is already VISIBLE; otherwise it makes the view visible first so
     * the 0-to-1 alpha animation can be seen.
     */
    public static void fadeIn(final View v, long duration) {
        if (v.getVisibility() == View.VISIBLE) return;

        v.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(duration);
        v.startAnimation(animation);
    }

    /**
     * Re-enables the view, which fadeOut had disabled.
     */
    public static void showView(View view) {
        fadeIn(view, 400);
        view.setEnabled(true);
    }
    public static Drawable tintDrawable(Drawable drawable, int colors) {

        // A single colour is turned into a state list that applies in every state.
        return tintDrawableWithList(drawable, ColorStateList.valueOf(colors));
    }
    public static Drawable tintDrawableWithList(Drawable drawable, ColorStateList colors) {
        // wrap may return a different object, so callers must use the returned drawable, not the
        // argument.
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }
    /**
     * The view's background must be a GradientDrawable, such as a shape drawable, or the cast
     * throws. The colour change shows on that drawable instance.
     */
    public static void setBackgroundColor(View view, int color) {
        GradientDrawable drawable = (GradientDrawable) view.getBackground();
        drawable.setColor(color);
    }
    public static Drawable getDrawableWithBounds(Context context, int resId) {
        Drawable drawable = context.getResources().getDrawable(resId);
        // Bounds are set to the minimum size because methods that draw a drawable without sizing
        // it, such as TextView.setCompoundDrawables, need them already set.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * Both ids must be non-empty numeric strings; if either is empty or null the method just
     * returns. The two ids are joined with the larger one first, so both users get the same
     * session id. For example, ids 7 and 12 give "12_7" from either side before MD5 hashing.
     */
    public static void startPrivateChat(Context context, String uid, String username) {
        String loginUid = GlobalData.getUid(context);
        if (loginUid == null || uid == null || "".equals(loginUid) || "".equals(uid)) {
            return;
        }
        String myUid = loginUid;
        String sessionId;
        if (Long.valueOf(myUid) > Long.valueOf(uid)) {
            sessionId = TextUtils2.concatThree(myUid, "_", uid);
        } else {
            sessionId = TextUtils2.concatThree(uid, "_", myUid);
        }

        sessionId = Md5Utils.stringMd5(sessionId);

        SessionItemTargetBean targetBean = new SessionItemTargetBean();
        targetBean.setUid(uid);
        targetBean.setUsername(username);
        ChatActivity.launch(context, sessionId, targetBean);
    }

    public static void checkAppUpdate(Activity context) {
        checkAppUpdate(context, true);
    }
    /**
     * new_version is treated as an integer version code and compared with the installed
     * versionCode. A forced update is requested when force_update is "1". When autoCheck is false,
     * an up-to-date result is reported with a toast.
     */
    public static void checkAppUpdate(Activity context, boolean autoCheck) {
        ConfigBean config = GlobalData.getConfig(context);

        if (config == null || config.getNew_version() == null || config.getNew_apk_url() == null) {
            return;
        }
        String newVersionName = config.getNew_version();

        if (newVersionName != null && newVersionName.length() >= 2) {
            int offset = newVersionName.length() - 1;
            // A display name is made by putting a dot before the last digit. For example, "123"
            // becomes "12.3". Codes shorter than two characters skip the whole check.
            newVersionName = newVersionName.substring(0, offset) + "." + newVersionName.substring(offset, newVersionName.length());
            int currentVersionName = getVersionCode(context);
            Log.e("mamz", "name=" + newVersionName + " code=" + config.getNew_version());
            if (Integer.valueOf(config.getNew_version()) > currentVersionName) {
                Log.e("mamz", "currentVersionCode=" + currentVersionName);
                ApkUpdater.showUpdateDialog(context, "1".equals(config.getForce_update()), newVersionName, config.getUpdate_log());
            } else {
                if (!autoCheck) {
                    ToastUtil.show(FireEntApplication.instance, "已经是最新版本了");
                }
            }
        }
    }

    // Decodes ';'-separated numeric character references, skipping the two leading characters of each
    public static String decodeUnicodeEscape(String s) {
        try {
            StringBuffer sb = new StringBuffer();
            String[] arr1 = s.split(";");
            for (String str : arr1) {
                // For example, "&#65;&#66;" splits into "&#65" and "&#66", giving the chars 65 and
                // 66, so "AB". Any parse failure leaves s unchanged, because s is only reassigned
                // after the whole loop succeeds.
                int temp = Integer.parseInt(str.substring(2));
                char b = (char) temp;
                Character t = new Character(b);
                sb.append(t.toString());
            }
            s = sb.toString().trim();
        } catch (Exception ex) {
        }
        return s;
    }

    /**
     * The argument is split as a count of seconds. For example, 3725 gives "1:02:05", 125 gives
     * "2:05", and 42 gives "00:42". Hours are not zero-padded.
     */
    public static String formatDuration(long millis) {
        //将秒转化为xxs xx:xx:xx的形式
        StringBuilder sb = new StringBuilder();

        long seconds = millis % 60;
        long totalMinuts = millis / 60;
        long hours = totalMinuts / 60;
        long minutes = totalMinuts % 60;
        if (hours > 0) {
            sb.append(hours);
            sb.append(':');
            sb.append(String.format("%02d", minutes));
            sb.append(':');
            sb.append(String.format("%02d", seconds));
        } else if (minutes > 0) {
            sb.append(minutes);
            sb.append(':');
            sb.append(String.format("%02d", seconds));
        } else {
            sb.append("00:");
            sb.append(String.format("%02d", seconds));
        }
        return sb.toString();
    }

    /**
     * Produces the same pretty-printed output as toPrettyJson.
     */
    public static String toJson(Object o) {
        String loadedJson = new GsonBuilder().setPrettyPrinting().create().toJson(o);
        return loadedJson;
    }

    /**
     * Focus is removed before the soft keyboard is hidden, so the field does not pull the keyboard
     * back up. The runnable is wrapped in RunnableTimerTask and run 50 ms later on the Timer's own
     * background thread, not the main thread.
     */
    public static void hideKeyboard(EditText editText, Runnable runnable) {
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.clearFocus();
        Timer timer = new Timer();
        ((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(editText.getWindowToken(), 0);
        timer.schedule(new RunnableTimerTask(runnable), 50);
    }

    public static void hideKeyboard(EditText editText) {
        hideKeyboard(editText, null);
    }

    public static void showConfirmDialog(Context context, String title, String message, String okText, String cancelText, Runnable okCallback) {
        // okCallback is run on OK without a null check, so it must not be null; cancel only uses
        // the dialog's own behaviour.
        new TwoButtonDialog(context).setTitleText(title).setMessageText(message).setOkText(okText).setCancelText(cancelText).setOkListener(v -> {
            okCallback.run();
        }).show();
    }
}
