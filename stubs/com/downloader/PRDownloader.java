// PRDownloader replacement: download(url, dirPath, fileName) builds a request whose start() runs it
// in the background (OkHttp), writing the body to dirPath/fileName.
package com.downloader;

import com.downloader.request.DownloadRequestBuilder;

public class PRDownloader {

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
