/*
 * Finishes the search screen owned by the given SearchBarListener. It is the action handed over
 * when search is cancelled.
 */
package app.groupmessage;

public class FinishActivityRunnable implements Runnable {
    public final SearchBarListener listener;

    public FinishActivityRunnable(SearchBarListener searchBarListener) {
        this.listener = searchBarListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.listener.activity.finish();
    }
}
