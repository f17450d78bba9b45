/*
 * Listens to the download of one message's file. The listener only receives a download id, so the
 * constructor fields carry everything that completion needs. On success, the joined path is stored
 * in the content before the type branch runs, so the play, preview or player code it calls finds
 * the file on this device. Content of any other FileContent type only gets its path stored.
 */
package app.main.core.session.callback;

import android.util.Log;
import android.view.View;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.peltemex.ds.messageui.activity.ChatActivity;

import app.main.core.session.model.AudioContent;
import app.main.core.session.model.FileContent;
import app.main.core.session.model.ImageContent;
import app.main.core.session.model.VideoContent;

/**
 * After a message's file is downloaded, keeps its local path and opens it as its type says: a
 * voice message plays, an image is previewed, a video plays in the player; a failed download shows
 * the type's error.
 */
public class DownloadCompleteCallback implements OnDownloadListener {
    public final ChatActivity activity;
    public final FileContent content;
    public final String dir;
    public final String fileName;
    public final int position;
    public final View view;
    public final String errorMessage;

    public DownloadCompleteCallback(ChatActivity activity, FileContent content, String dir, String fileName, int position, View view, String errorMessage) {
        this.activity = activity;
        this.content = content;
        this.dir = dir;
        this.fileName = fileName;
        this.position = position;
        this.view = view;
        this.errorMessage = errorMessage;
    }

    @Override
    public void onDownloadComplete(int downloadId) {
        // Rebuilt from the folder and name given at construction: for dir "/data/c" and fileName
        // "v.amr" the path is "/data/c/v.amr".
        String path = dir + "/" + fileName;
        content.setLocalPath(path);
        if (content instanceof AudioContent) {
            ChatActivity.accessPlayAudioAt(activity, view, position);
        } else if (content instanceof ImageContent) {
            ChatActivity.accessShowImagePreview(activity, position);
        } else if (content instanceof VideoContent) {
            ChatActivity.accessOpenPlayer(activity, path);
        }
    }

    @Override
    public void onError(int downloadId, Error error) {
        Log.e("chatui", "download failed: " + error.getServerErrorMessage());
        activity.showShortToast(errorMessage);
    }

    /**
     * A cancelled download leaves the content's local path as it was, and nothing opens.
     */
    @Override
    public void onCancel(int downloadId) {
    }
}
