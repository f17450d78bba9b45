// PRDownloader replacement: one download. start() fetches the URL with OkHttp on its thread pool,
// writes the body to a .temp file, renames it to the target when complete, and reports start,
// progress (each 1 %, or each 64 KB if the size is unknown) and the end on the main thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Unlike PRDownloader, a download here can't be paused, resumed or cancelled, and an earlier .temp
 * file is written over from its start rather than continued.
 */
public class DownloadRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private final Handler main = new Handler(Looper.getMainLooper());
    private final DownloadRequestBuilder builder;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnProgressListener onProgressListener;
    private int downloadId;

    DownloadRequest(DownloadRequestBuilder builder) {
        this.builder = builder;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    /**
     * The listener is dropped and never called, unlike PRDownloader, which reports each pause to
     * it.
     */
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    /**
     * Dropped as well, where PRDownloader calls it on cancel; nothing here ever cancels a
     * download.
     */
    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Starts the download; returns its id. */
    public int start(final OnDownloadListener listener) {
        downloadId = NEXT_ID.getAndIncrement();
        if (onStartOrResumeListener != null) onStartOrResumeListener.onStartOrResume();
        CLIENT.newCall(new Request.Builder().url(builder.url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, new Error(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(listener, new Error(response.code() + " " + response.message()));
                        return;
                    }
                    File target = new File(builder.dirPath, builder.fileName);
                    File temp = new File(builder.dirPath, builder.fileName + ".temp");
                    target.getParentFile().mkdirs();
                    long total = response.body().contentLength();
                    long done = 0;
                    long lastReported = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            long step = total > 0 ? done * 100 / total : done >> 16;
                            if (step != lastReported) {
                                lastReported = step;
                                progress(new Progress(done, total));
                            }
                        }
                    }
                    if (target.exists()) target.delete();
                    if (!temp.renameTo(target)) throw new IOException("cannot write " + target);
                    main.post(() -> listener.onDownloadComplete(downloadId));
                } catch (IOException e) {
                    fail(listener, new Error(e.getMessage()));
                } finally {
                    response.close();
                }
            }
        });
        return downloadId;
    }

    private void progress(final Progress progress) {
        if (onProgressListener != null) main.post(() -> onProgressListener.onProgress(downloadId, progress));
    }

    private void fail(final OnDownloadListener listener, final Error error) {
        main.post(() -> listener.onError(downloadId, error));
    }
}
