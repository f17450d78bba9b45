/*
 * Shared base for image, voice and video bodies. The click handler treats localPath as usable only
 * while a file still exists there. Downloads and compression overwrite it with the path of the new
 * file.
 */
package app.main.core.session.model;

/**
 * The body of a file message: the file on this device and its URL once uploaded.
 */
public class FileContent extends MessageContent {
    public String localPath;
    public String remoteUrl;
    public String displayName;
    public long size;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
