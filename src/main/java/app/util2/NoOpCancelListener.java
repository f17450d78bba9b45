/*
 * Dialog cancel listener whose handler does nothing when the dialog is cancelled.
 */
package app.util2;

import android.content.DialogInterface;

public final class NoOpCancelListener implements DialogInterface.OnCancelListener {
  @Override
  public void onCancel(DialogInterface dialog) {
  }
}
