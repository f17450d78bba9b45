package app.mine.wallet;

import android.text.Editable;
import android.text.TextWatcher;

import com.peltemex.ds.mine.wallet.DelegateCharge1Activity;

/**
 * Keeps the typed user id on the pay-for-another screen and enables its button while the form is
 * valid.
 */
public class UserIdWatcher implements TextWatcher {
    public final DelegateCharge1Activity activity;

    public UserIdWatcher(DelegateCharge1Activity activity) {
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
        // Unlike the amount, the user id is stored untrimmed, and an empty field is stored as "".
        DelegateCharge1Activity.setUserId(activity, s.toString());
        // Re-checked on every change, so clearing either field disables the button.
        DelegateCharge1Activity.getOkButton(activity).setEnabled(DelegateCharge1Activity.isFormValid(activity));
    }
}
