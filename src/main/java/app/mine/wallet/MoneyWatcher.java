package app.mine.wallet;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.peltemex.ds.mine.wallet.DelegateCharge1Activity;

/**
 * Keeps the typed amount on the pay-for-another screen (none while the field is empty) and enables
 * its button while the form is valid.
 */
public class MoneyWatcher implements TextWatcher {
    public final DelegateCharge1Activity activity;

    public MoneyWatcher(DelegateCharge1Activity activity) {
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
        // Trimmed, so an amount of only spaces is stored as null rather than an empty string.
        String money = s.toString().trim();
        DelegateCharge1Activity.setMoney(activity, TextUtils.isEmpty(money) ? null : money);
        // Re-checked on every change, so the button follows the current state of both fields.
        DelegateCharge1Activity.getOkButton(activity).setEnabled(DelegateCharge1Activity.isFormValid(activity));
    }
}
