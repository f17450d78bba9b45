/*
 * Downloads a file into AppConfig.APP_DIR through DownloadManager, starting as soon as an instance
 * is constructed, and reports progress with toasts. startDownload enqueues the request, keeps the
 * download id and target path, and registers a DownloadReceiver for ACTION_DOWNLOAD_COMPLETE. That
 * receiver calls onDownloadComplete, which reads the status row for the stored id in
 * queryDownloadStatus. The manager, id and receiver are instance state shared by these steps, so
 * querying only makes sense after startDownload has set them.
 */
package app.util2;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.peltemex.ds.FireEntApplication;

import app.util.TextUtils2;

import java.io.File;
import java.io.IOException;

public class ApkDownloader {
  /**
   * Id returned by enqueue; it stays 0 if no DownloadManager was obtained, and it is the only
   * filter applied when querying status.
   */
  public long downloadId;

  public Context context;
  public String fileName;
  public String apkPath;
  public DownloadManager downloadManager;
  public BroadcastReceiver receiver = new DownloadReceiver(this);

  /**
   * startDownload uses its fileName argument, so assigning the field afterwards does not change
   * the download path.
   */
  public ApkDownloader(Context context, String url, String fileName) {
    this.context = context;
    startDownload(url, fileName);
    this.fileName = fileName;
  }

  public static void onDownloadComplete(ApkDownloader updater) {
    updater.queryDownloadStatus();
  }

  /**
   * 下载apk的方法
   * 要添加权限<uses-permission android:name="android.permission.INTERNET"/>
   * <uses-permission android:name="android.permission.WRITE_EXTERNAL_STORAGE"/>
   *
   * @param url 文件的下载地址
   */
  public void startDownload(String url, String fileName) {
    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
    request.setAllowedOverRoaming(false);
    //在通知栏中显示，默认就是显示的
    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
    request.setVisibleInDownloadsUi(true);
      File dest = new File(AppConfig.APP_DIR, fileName);
      request.setDestinationUri(Uri.fromFile(dest));
      // Kept so installApk opens the same file that was downloaded.
      apkPath = dest.getAbsolutePath();

    if (downloadManager == null) {
      downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }
    if (downloadManager != null) {
      downloadId = downloadManager.enqueue(request);
    }

    // Registered on every startDownload call; the broadcast fires for any finished download, hence
    // the filter by downloadId in queryDownloadStatus.
    context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

    ToastUtil.show(FireEntApplication.instance , "开始下载");

  }

  private void queryDownloadStatus() {
    DownloadManager.Query query = new DownloadManager.Query();
    //通过下载的id查找
    query.setFilterById(downloadId);
    Cursor c = downloadManager.query(query);
    // If no row matches the id, no toast is shown.
    if (c.moveToFirst()) {
      int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
      switch (status) {
        case DownloadManager.STATUS_PENDING:
          ToastUtil.show(FireEntApplication.instance , "下载延迟");

          break;
        case DownloadManager.STATUS_RUNNING:
          ToastUtil.show(FireEntApplication.instance , "正在下载");

          break;
        case DownloadManager.STATUS_SUCCESSFUL:
          //完成
          ToastUtil.show(FireEntApplication.instance , "下载完成");

          c.close();
          break;
        case DownloadManager.STATUS_FAILED:
            ToastUtil.show(FireEntApplication.instance , "下载失败");

            c.close();
          context.unregisterReceiver(receiver);
          break;

        case DownloadManager.STATUS_PAUSED:
          ToastUtil.show(FireEntApplication.instance , "开始下载");
          Toast.makeText(context, "下载暂停", Toast.LENGTH_SHORT).show();
          break;
      }
    }
  }

  private void installApk() {
    makeExecutable(apkPath);
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    Uri uri;
    // From Android N on, handing a file Uri to another app throws, so a FileProvider content Uri
    // with a read grant is used instead; the authority must match a provider declared in the
    // manifest or getUriForFile throws.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      File apkFile = new File(apkPath);
      uri = FileProvider.getUriForFile(context,
        "com.lxtwsw.weather.fileprovider", apkFile);
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      intent.setDataAndType(uri, "application/vnd.android.package-archive");
    } else {
      uri = Uri.fromFile(new File(apkPath));
      intent.setDataAndType(uri, "application/vnd.android.package-archive");
    }
    context.startActivity(intent);
  }

  private void makeExecutable(String newPath) {
    File file = new File(newPath);
    // Readable by all users (ownerOnly false), writable by the owner only.
    file.setReadable(true, false);
    file.setWritable(true, true);
  }
}
