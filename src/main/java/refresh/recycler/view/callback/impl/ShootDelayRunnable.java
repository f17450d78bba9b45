package refresh.recycler.view.callback.impl;

import com.peltemex.ds.view.refreshrecycler.FireEntRefreshHeader;

/**
 * Puts the header's shoot view back to idle once its finish animation has played.
 */
public class ShootDelayRunnable implements Runnable {

    public final FireEntRefreshHeader header;

    public ShootDelayRunnable(FireEntRefreshHeader header) {
        this.header = header;
    }

    @Override
    public void run() {
        // Only the shoot view is reset; the rest of the header's state is left as it is.
        FireEntRefreshHeader.getShootView(header).reset();
    }
}
