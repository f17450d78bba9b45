/*
 * Empties the app's storage locations: internal cache, external cache when mounted, the databases
 * and shared_prefs folders, the files dir, and any extra paths passed in. Every clear runs through
 * clearDirectory, which deletes only the direct entries of a directory.
 */
package app.util2;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheCleaner {

    public static void clearAll(Context context, String... paths) {
        clearDirectory(context.getCacheDir());
        clearExternalCache(context);
        clearDatabases(context);
        clearSharedPrefs(context);
        clearDirectory(context.getFilesDir());
        for(String path: paths) {
            clearPath(path);
        }
    }

    public static void clearExternalCache (Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            clearDirectory(context.getExternalCacheDir());
        }
    }

    public static void clearFilesDir (Context context) {
        clearDirectory(context.getFilesDir());
    }

    public static void clearInternalCache (Context context) {
        clearDirectory(context.getCacheDir());
    }

    public static void clearSharedPrefs (Context context) {
        // The path is built from /data/data/ plus the package name rather than asked from the
        // Context.
        clearDirectory(new File(new StringBuilder("/data/data/")
                .append(context.getPackageName()).append("/shared_prefs")
                .toString()));
    }

    public static void clearDatabases (Context context) {
        clearDirectory(new File(new StringBuilder("/data/data/")
                .append(context.getPackageName()).append("/databases")
                .toString()));
    }

    public static void clearDatabase (Context context, String dbName) {
        context.deleteDatabase(dbName);
    }

    public static void clearPath(String path) {
        clearDirectory(new File(path));
    }

    /**
     * Null, missing or non-directory paths are skipped. Only direct children are deleted, and
     * File.delete leaves a non-empty subdirectory in place. The directory itself is kept.
     */
    public static void clearDirectory (File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            var files = dir.listFiles();
            for (var file: files) {
                file.delete();
            }
        }
    }

}
