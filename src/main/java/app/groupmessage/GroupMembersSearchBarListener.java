/*
 * Connects the member search bar to the search activity. Submitting stores the keyword and
 * reloads, and cancelling hides the keyboard and closes the activity.
 */
package app.groupmessage;

import com.peltemex.ds.groupmessage.GroupMembersSearchActivity;
import com.peltemex.ds.view.CommonSearchBar;

import app.util2.AppUtils;

public class GroupMembersSearchBarListener implements CommonSearchBar.SearchListener
{
    public final GroupMembersSearchActivity activity;

    public GroupMembersSearchBarListener(GroupMembersSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSearch(String keyword)
    {
        // The keyword is stored before loadData(true) is called, so it is already set when the
        // reload starts.
        GroupMembersSearchActivity.setKeyword(activity, keyword);

        activity.loadData(true);
    }

    @Override
    public void onCancel()
    {
        // The keyboard is hidden from the bar's edit text before the activity finishes.
        AppUtils.hideKeyboard(GroupMembersSearchActivity.getSearchBar(activity).getEditText(), null);
        activity.finish();
    }

    /**
     * Text changes are ignored; a search runs only on submit.
     */
    @Override
    public void onTextChanged(String s)
    {

    }
}
