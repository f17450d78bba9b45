// PRDownloader replacement: a download starts.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
