/*
 * Offers an app update in a dialog, then downloads the APK through DownloadManager and optionally
 * installs it. Pressing ok builds an updater from the configured APK URL;
 * requestPermissionAndDownload asks for storage permission, and only on grant does startDownload
 * enqueue the request and register an ApkUpdateReceiver. That receiver calls onDownloadComplete,
 * which reads the status for the stored downloadId and, on success, installs the file and
 * unregisters the receiver. The DownloadManager is static, so every instance shares it.
 */
package app.util2;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.peltemex.ds.FireEntApplication;
import com.peltemex.ds.R;

import app.base.GlobalData;
import app.util.TextUtils2;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.IOException;

public class ApkUpdater {
  public long downloadId;

  public Context context;
  public String url;
  public String fileName;
  public String downloadDir;
  public String apkPath;

  /**
   * Obtained once from the first context that starts a download and reused by every later
   * instance.
   */
  public static DownloadManager downloadManager;
  /**
   * Prevents registering the same receiver twice when startDownload runs more than once on one
   * instance.
   */
  public boolean receiverRegistered = false;
  public BroadcastReceiver downloadReceiver = new ApkUpdateReceiver(this);

  public ApkUpdater(Context context, String url, String fileName, String downloadDir) {
    this.context = context;
    this.url = url;
    this.fileName = fileName;
    this.downloadDir = downloadDir;
  }

  public static void onDownloadComplete(ApkUpdater apkUpdater) {
    apkUpdater.queryDownloadStatus();
  }

  /**
   * The context must be a FragmentActivity for RxPermissions, otherwise the cast throws
   * ClassCastException; a denied permission ends the flow with no download and no message.
   */
  public void requestPermissionAndDownload(final int downloadNotificationVisibility, final boolean installApk) {
    RxPermissions permissionRequest = new RxPermissions((FragmentActivity) context);
    permissionRequest.requestEach("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(result -> {
        if (result.granted) {
          startDownload(downloadNotificationVisibility, installApk);
        }
    });
  }

  /**
   * Set by startDownload and read on success to decide whether installApk runs.
   */
  public boolean installAfterDownload;

  /**
   * 下载apk的方法
   * 要添加权限<uses-permission android:name="android.permission.INTERNET"/>
   * <uses-permission android:name="android.permission.WRITE_EXTERNAL_STORAGE"/>
   */
  public void startDownload(int downloadNotificationVisibility, boolean installApk) {
    installAfterDownload = installApk;
    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
    request.setAllowedOverRoaming(false);
    request.setNotificationVisibility(downloadNotificationVisibility);
    request.setVisibleInDownloadsUi(true);
    File dest = new File(downloadDir, fileName);
    request.setDestinationUri(Uri.fromFile(dest));
    apkPath = dest.getAbsolutePath();

    if (downloadManager == null) {
      downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }
    if (downloadManager != null) {
      downloadId = downloadManager.enqueue(request);
    }

    if (!receiverRegistered) {
      context.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
      receiverRegistered = true;
    }

    ToastUtil.show(FireEntApplication.instance, "开始下载");
  }

  private void queryDownloadStatus() {
    // The completion broadcast fires for any download, so filtering by this instance's id limits
    // the query to its own row.
    DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
    Cursor cursor = downloadManager.query(query);

    if (cursor != null && cursor.moveToFirst()) {

      int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
      int status = cursor.getInt(columnIndex);
      switch (status) {
        // These states need no action; a later completion broadcast triggers a fresh query.
        case DownloadManager.STATUS_PAUSED:
        case DownloadManager.STATUS_PENDING:
        case DownloadManager.STATUS_RUNNING:

          break;
        case DownloadManager.STATUS_SUCCESSFUL:
          if (installAfterDownload) {
            installApk();
          }
          if (receiverRegistered) {
            context.unregisterReceiver(downloadReceiver);
          }
          ToastUtil.show(FireEntApplication.instance, "下载完成");

          break;
        case DownloadManager.STATUS_FAILED:
          ToastUtil.show(FireEntApplication.instance, "下载失败");

          break;
      }
      // Closed for every status once a row was found; a null or empty cursor skips the whole
      // block.
      cursor.close();
    }
  }

  private void installApk() {
    makeExecutable(apkPath);
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    Uri uri;
    File apkFile = new File(apkPath);
    // From Android N on, handing a file Uri to another app throws, so a FileProvider content Uri
    // with a temporary read grant is used; the authority must match a provider declared in the
    // manifest.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      uri = FileProvider.getUriForFile(context,
        "com.peltemex.ds.fileprovider", apkFile);
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    } else {
      uri = Uri.fromFile(apkFile);
    }
    intent.setDataAndType(uri, "application/vnd.android.package-archive");
    context.startActivity(intent);
  }

  private void makeExecutable(String newPath) {
    File file = new File(newPath);
    // Readable by all users, writable by the owner only.
    file.setReadable(true, false);
    file.setWritable(true, true);
  }

  /**
   * A mandatory update hides the close button and makes the dialog non-cancelable, leaving only ok
   * or cancel. Ok downloads the APK from the configured URL into AppConfig.APP_DIR with a visible
   * notification and installs it on success; cancel opens that same URL in a browser instead.
   */
  public static void showUpdateDialog(Activity activity, boolean isMustUpdate, String versionName, String releaseNotes) {
    Dialog dialog = new Dialog(activity, R.style.BottomPopupDialog);
    LayoutInflater inflater = LayoutInflater.from(activity);
    View rootView = inflater.inflate(R.layout.popup_upgrade, null);
    View ok = rootView.findViewById(R.id.ok);
    TextView version = rootView.findViewById(R.id.version);
    View close = rootView.findViewById(R.id.close);
    if (isMustUpdate) {
      close.setVisibility(View.GONE);
    } else {
      close.setOnClickListener(new DismissClickListener(dialog));
    }

    TextView content = rootView.findViewById(R.id.content);
    ok.setOnClickListener(v -> {
      String apkUrl = GlobalData.getConfig(activity).getNew_apk_url();
      String fileName = AppUtils.fileNameFromUrl(apkUrl);
      ApkUpdater updater = new ApkUpdater(activity, apkUrl, fileName, AppConfig.APP_DIR);
      updater.requestPermissionAndDownload(DownloadManager.Request.VISIBILITY_VISIBLE, true);
      dialog.dismiss();
    });
    rootView.findViewById(R.id.cancel).setOnClickListener(v -> {
      dialog.dismiss();

      Uri uri = Uri.parse(GlobalData.getConfig(activity).getNew_apk_url());
      Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
      activity.startActivity(browserIntent);
    });

    version.setText("V" + versionName);
    content.setText(releaseNotes);
    if (isMustUpdate) {
      dialog.setCancelable(false);
    } else {
      dialog.setCancelable(true);
    }
    dialog.setOnCancelListener(new NoOpCancelListener());
    dialog.setContentView(rootView);
    dialog.show();
  }

  /**
   * The view argument is ignored; only the dialog is dismissed.
   */
  public static void dismissDialog(Dialog dialog, View view) {
    dialog.dismiss();
  }
}
