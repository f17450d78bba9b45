/*
 * Makes the accusation image list lay itself out again. AccusationItemClickListener posts it to
 * the list after removing an image.
 */
package app.groupmessage;

public class ItemDeleteLayoutRunnable implements Runnable {
    public final AccusationItemClickListener listener;

    public ItemDeleteLayoutRunnable(AccusationItemClickListener accusationItemClickListener) {
        this.listener = accusationItemClickListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.listener.activity.imageList.requestLayout();
    }
}
