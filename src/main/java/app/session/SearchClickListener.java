/*
 * Handles taps on the session list's search button through the debounced click base class and
 * opens the session search screen.
 */
package app.session;

import android.content.Context;
import android.view.View;

import com.peltemex.ds.messageui.SessionSearchActivity;

import app.base.DebouncedClickListener;
import app.util2.AppUtils;
import app.util2.TrackClick;

public class SearchClickListener extends DebouncedClickListener {
    public final SessionFragment fragment;

    public SearchClickListener(final SessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @TrackClick
    public void onDebounceClick(final View v) {
        // The member-access check must pass before anything opens. It receives the prompt text and
        // a 0 argument, and when it returns false the method returns without launching search.
        if (!AppUtils.checkMemberAccess(this.fragment.getActivity(), "登录才能使用搜索功能", 0)) {
            return;
        }
        SessionSearchActivity.launch(this.fragment.getActivity());
    }
}
