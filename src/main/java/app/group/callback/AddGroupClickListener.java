/*
 * Opens NewGroupActivity for result with the request code that MyGroupActivity watches, starting a
 * new group instead of editing one.
 */
package app.group.callback;

import android.view.View;

import com.peltemex.ds.mine.group.MyGroupActivity;
import com.peltemex.ds.mine.group.NewGroupActivity;

/**
 * Opens the new-group screen; the list reloads when it returns (MyGroupActivity.REQUEST_EDIT_GROUP).
 */
public class AddGroupClickListener implements View.OnClickListener {
    public final MyGroupActivity activity;

    public AddGroupClickListener(MyGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The three nulls stand for id, name and avatar. GroupListAdapter's edit button passes a
        // row's values in these places.
        NewGroupActivity.start(this.activity, MyGroupActivity.REQUEST_EDIT_GROUP, null, null, null);
    }
}
