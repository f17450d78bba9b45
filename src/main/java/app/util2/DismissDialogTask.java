/*
 * Runnable that CacheManager posts after showing its waiting dialog. It closes and releases that
 * dialog, then reports the clearing result.
 */
package app.util2;

public final class DismissDialogTask implements Runnable {
    @Override
    public void run() {
        var dialog = CacheManager.waitingDialog;
        if (dialog != null) {
            dialog.dismiss();
            CacheManager.waitingDialog = null;
            CacheManager.callback.onResult(CacheManager.cleared);
        }
    }
}
