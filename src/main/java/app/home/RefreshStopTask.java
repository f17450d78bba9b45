/*
 * Runs after a delay when a refresh succeeds: it stops the refresh spinner and resets shootView,
 * the same steps RefreshDoneTask takes.
 */
package app.home;

public class RefreshStopTask implements Runnable {
    public final TaskListCallback listener;

    public RefreshStopTask(TaskListCallback listener) {
        this.listener=listener;
    }

    @Override
    public void run() {
        listener.fragment.refreshLayout.setRefreshing(false);
        listener.fragment.shootView.reset();
    }
}
