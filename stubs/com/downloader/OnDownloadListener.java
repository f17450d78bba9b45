// PRDownloader replacement: the end of a download, on the main thread (onCancel is never called:
// this replacement has no cancel).
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete(int downloadId);

    void onError(int downloadId, Error error);

    void onCancel(int downloadId);
}
