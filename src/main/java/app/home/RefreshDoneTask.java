/*
 * Runs after a delay when a task load fails: it stops HotTaskFragment's refresh spinner and resets
 * its shootView animation.
 */
package app.home;

public class RefreshDoneTask implements Runnable {
    public final TaskListCallback listener;

    public RefreshDoneTask(TaskListCallback listener) {
        this.listener=listener;
    }

    @Override
    public void run() {
        listener.fragment.refreshLayout.setRefreshing(false);
        listener.fragment.shootView.reset();
    }
}
