/*
 * Runs 500 ms after a successful BannerCallback refresh: ends the refreshing state and resets the
 * shoot view.
 */
package app.home;

public class HeaderResetTask implements Runnable {

    public final BannerCallback callback;

    public HeaderResetTask(BannerCallback c) {
        callback = c;
    }

    @Override
    public void run() {
        callback.fragment.refreshLayout.setRefreshing(false);
        callback.fragment.shootView.reset();
    }
}
