/*
 * Runnable that finishes the listener's search activity. The search bar's cancel handler passes it
 * along to run after the keyboard is hidden.
 */
package app.blocklist;

public class SearchActivityFinisher implements Runnable{
    public final BlockListSearchBarListener listener;

    public SearchActivityFinisher(BlockListSearchBarListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.finish();
    }
}
