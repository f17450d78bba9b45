/*
 * Runs 500 ms after a failed BannerCallback load: ends the refreshing state and resets the shoot
 * view.
 */
package app.home;

public class ErrorResetTask implements Runnable {

    public final BannerCallback callback;

    public ErrorResetTask(BannerCallback c) {
        callback = c;
    }

    @Override
    public void run() {
        callback.fragment.refreshLayout.setRefreshing(false);
        callback.fragment.shootView.reset();
    }
}
