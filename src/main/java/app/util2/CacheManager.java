/*
 * Measures and deletes the app's cache locations while showing a waiting dialog. getTotalCacheSize
 * resolves the root, external and internal cache directories into static fields and sums their
 * sizes. clearCache later deletes those same fields, so the size call must come first; otherwise
 * the deletions get null and report false. clearCache stores the callback, shows the dialog and
 * runs the deletions. The dialog schedules DismissDialogTask one second later, which closes it and
 * hands the stored result to the callback.
 */
package app.util2;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltemex.ds.FireEntApplication;
import com.peltemex.ds.R;

import java.io.File;
import java.math.BigDecimal;

public class CacheManager {

    public interface ClearCallback {
        void onResult(boolean cleared);
    }

    public static final String rootPath = AppConfig.ROOT_DIR;

    /**
     * Resolved once at class load from the application context. It is null when no external cache
     * directory is available, and getTotalCacheSize carries that null into externalCacheDir.
     */
    public static final String externalCachePath =
            FireEntApplication.context.getExternalCacheDir() == null ? null
                    : FireEntApplication.context.getExternalCacheDir().getAbsolutePath();
    public static final String internalCachePath =
            FireEntApplication.context.getCacheDir().getAbsolutePath();

    public static File rootDir;
    public static File externalCacheDir;
    public static File internalCacheDir;
    public static Dialog waitingDialog;
    public static ClearCallback callback;
    /**
     * Holds the outcome of the latest deletion in clearCache. DismissDialogTask reads it when
     * reporting to the callback.
     */
    public static boolean cleared = true;
    /**
     * Created during class initialization with no looper given, so delayed tasks run on the looper
     * of the thread that first loaded this class.
     */
    public static Handler handler = new Handler();

    public static Runnable dismissTask = new DismissDialogTask();



    public static Dialog getWaitingDialog() {
        return waitingDialog;
    }

    /**
     * Adds file lengths and descends into subdirectories. A null directory or a null listing
     * throws inside the try. The exception is caught and the size summed so far is returned, which
     * is 0 for a null directory.
     */
    public static long getDirSize(File dir) {
        long size = 0;
        try {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                Log.d("test11", "file" + i + " = " + files[i].toString());
                size = size + (files[i].isDirectory() ? getDirSize(files[i]) : files[i].length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static Dialog setWaitingDialog(Dialog waitingDialog) {
        CacheManager.waitingDialog = waitingDialog;
        return waitingDialog;
    }

    public static String getTotalCacheSize(Context context) {
        rootDir = new File(rootPath);
        externalCacheDir = externalCachePath == null ? null : new File(externalCachePath);
        internalCacheDir = new File(internalCachePath);
        // The files dir and, when storage is mounted, the external cache are added on top. The
        // external cache is fetched again from the context rather than taken from
        // externalCacheDir.
        long cacheSize = getDirSize(rootDir) + getDirSize(internalCacheDir);
        cacheSize += getDirSize(context.getFilesDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getDirSize(context.getExternalCacheDir());
        }
        return formatSize(cacheSize);
    }

    public static void showClearingDialog(Context context) {
        showDialog(context, "清除中...", R.mipmap.person);
    }

    // The dismiss task closes the dialog and reports the clearing result after one second
    public static void postDismiss() {
        handler.postDelayed(dismissTask, 1000);
    }

    public static void clearCache(Context context, ClearCallback callback) {
        CacheManager.callback = callback;
        showClearingDialog(context);
        // Each deletion replaces cleared, so the value later passed to the callback is the result
        // of the last deletion that ran.
        cleared = deleteDirectory(rootDir);
        cleared = deleteDirectory(externalCacheDir);
        cleared = deleteDirectory(internalCacheDir);
        cleared = deleteDirectory(context.getFilesDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cleared = deleteDirectory(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes depth-first, every child before the directory itself, because File.delete fails on a
     * non-empty directory. The first failing child returns false at once and leaves its later
     * siblings. Null returns false.
     */
    public static boolean deleteDirectory(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDirectory(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir != null && dir.delete();
    }

    /**
     * Divides by 1024 per step and rounds half up to two places. For example, 1536 bytes gives
     * kiloByte 1.5 and "1.50KB", and 5242880 bytes gives megaByte 5.0 and "5.00MB". Anything under
     * 1024 bytes returns the fixed text.
     */
    public static String formatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0.0M";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    public static void showDialog(Context context, String content, int imgId) {
        // A dialog still held from an earlier call is shown as it is, so content and imgId only
        // take effect when a new dialog is built.
        if (waitingDialog == null) {
            var layout = LayoutInflater.from(context).inflate(R.layout.dialog_waiting_for_opr, null);
            var tv = (TextView) layout.findViewById(R.id.dialog_content_text);
            tv.setText(content);
            var iv = (ImageView) layout.findViewById(R.id.dialog_content_image);
            iv.setImageDrawable(context.getResources().getDrawable(imgId));
            waitingDialog = new Dialog(context, R.style.clearCacheDialogTheme);
            waitingDialog.setCanceledOnTouchOutside(false);
            waitingDialog.setContentView(layout);
        }
        waitingDialog.show();
        // Every show schedules a dismissal one second later, including a re-show of an existing
        // dialog.
        postDismiss();
    }

}
