// PRDownloader replacement: a download is paused (this replacement has no pause, so never called).
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
