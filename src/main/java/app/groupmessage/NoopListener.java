/*
 * Download progress listener that ignores every update, so attaching it adds no behavior to a
 * download.
 */
package app.groupmessage;

import com.downloader.OnProgressListener;
import com.downloader.Progress;

public class NoopListener implements OnProgressListener {
    public final GroupMessageAdapter tb;

    public NoopListener(GroupMessageAdapter tb) {
        this.tb = tb;
    }

    @Override
    public void onProgress(int statusCode, Progress error) {

    }
}
