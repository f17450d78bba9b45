/*
 * Closes the soft keyboard whenever HotTaskFragment's task list scrolls, but only if the fragment
 * has a search field.
 */
package app.home;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.InputMethodUtils;

public class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    public final HotTaskFragment fragment;

    public RecyclerScrollListener(HotTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
        // This runs on every scroll callback, even small ones, so any scroll while typing hides
        // the keyboard.
        if (HotTaskFragment.getSearchEdit(fragment) != null) {
            // Focus moves to the list first so the search field no longer holds focus when the
            // keyboard is hidden.
            HotTaskFragment.getRecyclerView(fragment).requestFocus();
            InputMethodUtils.hideKeyboard(fragment.getContext(), HotTaskFragment.getSearchEdit(fragment));
        }
    }

    @Override
    public void onScrollStateChanged(@androidx.annotation.NonNull RecyclerView recyclerView, int newState) {

    }
}
