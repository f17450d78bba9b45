/*
 * Finishes the GoodsSearchActivity held by the given SearchBarListener when run.
 */
package app.goods.listener;

public class SearchActivityFinishRunnable implements Runnable {

    public final SearchBarListener host;

    public SearchActivityFinishRunnable(SearchBarListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.finish();
    }
}
