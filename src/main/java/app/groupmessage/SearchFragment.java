/*
 * Base class for search result fragments. search stores the keyword and asks the subclass to
 * reload with refreshData(true).
 */
package app.groupmessage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.View;

import app.base.BaseFragment;

public abstract class SearchFragment extends BaseFragment {

    public String keyword;

    public abstract String getSearchHint();

    public abstract void refreshData(boolean z);

    public void search(String keyword) {
        // The keyword is stored before refreshData so that the subclass reads the new query while
        // it reloads.
        this.keyword = keyword;
        refreshData(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
    }
}
