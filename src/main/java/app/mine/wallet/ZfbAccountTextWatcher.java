package app.mine.wallet;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.peltemex.ds.mine.wallet.ZfbAccountActivity;

/**
 * Enables saving the Alipay account while the typed account is not empty and differs from the
 * one already bound.
 */
public class ZfbAccountTextWatcher implements TextWatcher {
    public final ZfbAccountActivity activity;

    public ZfbAccountTextWatcher(ZfbAccountActivity activity) {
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
        // Trimmed, so an account of spaces only, or the bound account with spaces around it, keeps
        // saving off.
        String account = s.toString().trim();
        ZfbAccountActivity.getOkButton(activity).setEnabled(
                !TextUtils.isEmpty(account) && !account.equals(ZfbAccountActivity.getAccount(activity)));
    }
}
