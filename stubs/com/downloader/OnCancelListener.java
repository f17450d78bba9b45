// PRDownloader replacement: a download is cancelled (this replacement has no cancel, so never called).
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
