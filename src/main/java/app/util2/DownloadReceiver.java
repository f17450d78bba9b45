/*
 * Forwards every broadcast it receives to ApkDownloader.onDownloadComplete for the downloader it
 * was built with, ignoring the intent's contents.
 */
package app.util2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DownloadReceiver extends BroadcastReceiver {
  public final ApkDownloader updater;

  public DownloadReceiver(ApkDownloader updater) {
    this.updater = updater;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    ApkDownloader.onDownloadComplete(updater);
  }
}
