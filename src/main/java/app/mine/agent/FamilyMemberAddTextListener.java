package app.mine.agent;

import android.text.Editable;

import com.peltemex.ds.mine.agent.FamilyMemberAddActivity;
import com.peltemex.ds.view.XEditText;

/**
 * Keeps the code the user types in the add-member screen as its query; OK is enabled only while
 * there is one.
 */
public class FamilyMemberAddTextListener implements XEditText.OnXTextChangeListener {
    public final FamilyMemberAddActivity activity;

    public FamilyMemberAddTextListener(FamilyMemberAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed, so a code of only spaces counts as empty.
        activity.query = s.toString().trim();
        // OK is disabled whenever the trimmed query is empty.
        FamilyMemberAddActivity.getOkButton(activity).setEnabled(!activity.query.isEmpty());
    }
}
