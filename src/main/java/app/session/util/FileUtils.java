package app.session.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers: copy a file, whether a file exists, compress an image, an image's size, a file's
 * name and size.
 */
public class FileUtils {

    /** Copies source to target (creating target's folder); false when the copy failed. */
    public static boolean copyFile(File source, File target) {
        // A null source or a directory returns false before the target is touched.
        if (source == null || !source.isFile()) {
            return false;
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked. If it fails, opening the output throws IOException
            // and the method returns false.
            parent.mkdirs();
        }
        // Both streams close even on failure, but a partly written target may remain.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * A JPEG copy of the image at path in dir, scaled to at most 1280 px on its longer side; the
     * copy's path (path itself when it can't be read as an image).
     */
    public static String compress(String path, File dir) {
        android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        // Halves until the longer side fits. Example: 4000×3000 gives sample 4, since 4000/2 =
        // 2000 > 1280 and 4000/4 = 1000. An unreadable file reports -1 sizes, so sample stays 1.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > 1280) {
            sample *= 2;
        }
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inSampleSize = sample;
        android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        // Named by the current time; two calls in the same millisecond write the same file.
        File target = new File(dir, "compress_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            // JPEG at quality 80; the compress result is not checked.
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
            return target.getPath();
        } catch (IOException e) {
            return path;
        }
    }

    /** Copies the file at path into dir under its own name; the copy's path (null when it failed). */
    public static String copyFileToDir(String path, File dir) {
        File target = new File(dir, new File(path).getName());
        try {
            // Copying a file onto itself would empty it, because the output opens first. The same
            // path is therefore returned as is, when it is a file.
            if (new File(path).getCanonicalFile().equals(target.getCanonicalFile())) {
                return new File(path).isFile() ? target.getPath() : null;
            }
        } catch (IOException e) {
            return null;
        }
        return copyFile(new File(path), target) ? target.getPath() : null;
    }

    /** The pixel size of the image at path; null when it can't be read as an image. */
    public static ImageSize getImageSize(String path) {
        android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, bounds);
        // outWidth and outHeight stay -1 when the file does not decode as an image.
        return bounds.outWidth > 0 && bounds.outHeight > 0 ? new ImageSize(bounds.outWidth, bounds.outHeight) : null;
    }

    /** The file name of a path. */
    public static String getFileName(String path) {
        return new File(path).getName();
    }

    /** The size of the file at path in bytes (0 when it does not exist). */
    public static long getFileSize(String path) {
        // File.length gives 0 for a missing file.
        return new File(path).length();
    }
}
