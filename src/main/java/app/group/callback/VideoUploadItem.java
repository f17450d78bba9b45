/*
 * Describes one video in the upload queue. Equality and hashing use only id, so the queue's
 * duplicate check treats two items with the same id as one.
 */
package app.group.callback;

import androidx.annotation.Nullable;

public class VideoUploadItem {
    public String cover;
    public String duration;
    public String hash;
    public String id;
    public String path;
    public String price;
    public int progress;
    public String qid;
    public String size;
    public String status;
    public String title;
    public String url;

    @Override // java.lang.Object
    public boolean equals(@Nullable Object obj) {
        String str;
        if (this == obj) {
            return true;
        }
        // An item whose id is null equals only itself, because the identity check comes first.
        if (!(obj instanceof VideoUploadItem) || (str = this.id) == null || obj == null) {
            return false;
        }
        return str.equals(((VideoUploadItem) obj).id);
    }

    @Override // java.lang.Object
    public int hashCode() {
        return this.id.hashCode();
    }
}
