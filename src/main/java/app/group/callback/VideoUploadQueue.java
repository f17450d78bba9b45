/*
 * Holds a shared upload queue in static fields: a list of items, the index of the current one and
 * a started flag. Items are appended without duplicates, advance steps the index forward, and
 * running past the last item clears everything. snapshot packs the index, the total and the
 * current item's progress and status into a MessageEvent.
 */
package app.group.callback;

import java.util.ArrayList;
import java.util.List;

public class VideoUploadQueue {
    public static List<VideoUploadItem> items = new ArrayList();
    // Position of the current item; -1 before the first advance.
    public static int index = -1;
    public static boolean started = false;

    public static MessageEvent snapshot() {
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setIndex(index);
        messageEvent.setTotal(count());
        // With no current item, for example before the first advance, progress is 0 and the type
        // is "0".
        messageEvent.setProgress(current() == null ? 0 : current().progress);
        messageEvent.setType(current() == null ? "0" : current().status);
        return messageEvent;
    }

    public static void addAll(List<VideoUploadItem> list) {
        for (VideoUploadItem videoUploadItem : list) {
            addItem(videoUploadItem);
        }
    }

    public static void addItem(VideoUploadItem item) {
        // contains relies on VideoUploadItem.equals, so an item whose id is already queued is
        // dropped.
        if (items.contains(item)) {
            return;
        }
        items.add(item);
    }

    public static int count() {
        return items.size();
    }

    public static VideoUploadItem current() {
        int i = index;
        if (i < 0 || i >= count()) {
            return null;
        }
        return items.get(index);
    }

    /**
     * With 3 items, successive calls return items 0, 1 and 2, and the fourth call resets the queue
     * and returns null; on an empty queue the first call resets at once.
     */
    public static VideoUploadItem advance() {
        if (index < count() - 1) {
            index++;
            return items.get(index);
        }
        reset();
        return null;
    }

    public static boolean isStarted() {
        return started;
    }

    public static void setStarted(boolean z) {
        started = z;
    }

    public static int getIndex() {
        return index;
    }

    /**
     * Also clears started, so a later run has to set it again through setStarted.
     */
    public static void reset() {
        index = -1;
        started = false;
        items.clear();
    }
}
