/*
 * Runnable that returns a DragListItem to its idle state: clickable again, with its dragging and
 * selected flags cleared through DragListItem's static setters.
 */
package app.base;

import com.peltemex.ds.baseview.DragListItem;

public class DragListItemResetRunnable implements Runnable {
    public final DragListItem item;

    public DragListItemResetRunnable(DragListItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        item.setClickable(true);
        DragListItem.setDragging(item, false);
        DragListItem.setSelectedState(item, false);
    }
}
