/*
 * Runnable that ImageCache starts on its own thread to copy a downloaded file into the cache
 * folder under its cache key.
 */
package app.groupmessage;

import app.session.util.FileUtils;

import java.io.File;

public class FileCopyTask implements Runnable {
    public final ImageCache cache;
    public final File sourceDir;
    public final String fileName;
    public final File targetFile;

    public FileCopyTask(ImageCache cache, File sourceDir, String fileName, File targetFile) {
        this.cache = cache;
        this.sourceDir = sourceDir;
        this.fileName = fileName;
        this.targetFile = targetFile;
    }

    @Override
    public void run() {
        // sourceDir is the destination folder here and fileName the cache key; targetFile is the
        // file being copied.
        File destFile = new File(sourceDir, fileName);
        FileUtils.copyFile(targetFile, destFile);
    }
}
