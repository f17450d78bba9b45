/*
 * Forwards every broadcast it receives to ApkUpdater.onDownloadComplete for the updater it was
 * built with, ignoring the intent's contents.
 */
package app.util2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ApkUpdateReceiver extends BroadcastReceiver {
  public final ApkUpdater updater;

  public ApkUpdateReceiver(ApkUpdater updater) {
    this.updater = updater;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    ApkUpdater.onDownloadComplete(updater);
  }
}
