// PRDownloader replacement: progress of a download (on the main thread).
package com.downloader;

public interface OnProgressListener {
    void onProgress(int downloadId, Progress progress);
}
