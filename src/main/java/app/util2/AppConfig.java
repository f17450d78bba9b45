/*
 * Fixed storage paths and names shared across the app. Every directory sits under one root folder
 * on external storage, and each path is resolved once, when the class loads.
 */
package app.util2;

import android.os.Environment;

public class AppConfig {

    public final static String ROOT_DIR = Environment.getExternalStorageDirectory() + "/huolient";

    public final static String SHARE_DIR = ROOT_DIR + "/share";

    public final static String APP_DIR = ROOT_DIR + "/app";

    public final static String VIDEO_DIR = ROOT_DIR + "/video";

    public final static String MSG_DIR = ROOT_DIR + "/msg";

    public final static String MSG_IMAGE_DIR = MSG_DIR + "/image";

    public final static String MSG_AUDIO_DIR = MSG_DIR + "/audio";

    public final static String MSG_VIDEO_DIR = MSG_DIR + "/video";

    /**
     * A bare file name with no directory, so callers must join it to a folder themselves.
     */
    public final static String TEMP_SHARE_IMAGE_NAME = "temp_share.jpg";

    /**
     * The authority a FileProvider must be declared under for content URIs built with it.
     */
    public final static String FILE_PROVIDER_AUTHORITY = "com.peltemex.ds.fileprovider";

}
