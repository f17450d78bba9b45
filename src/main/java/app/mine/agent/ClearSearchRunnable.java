/*
 * Finishes the family member search activity when run; it is the callback that
 * FamilySearchBarListener hands to AppUtils.hideKeyboard.
 */
package app.mine.agent;

public class ClearSearchRunnable implements Runnable {

    public final FamilySearchBarListener searchBarListener;

    public ClearSearchRunnable(FamilySearchBarListener searchBarListener) {
        this.searchBarListener = searchBarListener;
    }

    @Override
    public void run() {
        // Reaches the activity through the listener it was built with.
        searchBarListener.activity.finish();
    }
}
