/*
 * Watches the withdraw amount field and enables the withdraw button only for a positive amount
 * that does not exceed the loaded balance. Each change re-runs the whole check, so the button
 * always reflects the current text. The balance comes from the activity's homeBean, so until that
 * is loaded the button stays disabled.
 */
package app.mine.wallet;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.peltemex.ds.beans.WalletWithdrawHomeBean;
import com.peltemex.ds.mine.wallet.WithdrawBaseActivity;

public class WithdrawAmountWatcher implements TextWatcher {

    public final WithdrawBaseActivity activity;

    public WithdrawAmountWatcher(WithdrawBaseActivity activity) {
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
        String input = s.toString();
        // homeBean stays null until the withdraw home data has been loaded.
        WalletWithdrawHomeBean homeBean = activity.homeBean;
        // 检查输入的金额
        if (TextUtils.isEmpty(input) || homeBean == null
                || TextUtils.isEmpty(homeBean.getBalance())) {
            // An empty input, or a balance not yet loaded, disables the button.
            WithdrawBaseActivity.getWithdrawView(activity).setEnabled(false);
            return;
        }
        float val;
        try {
            // Text that is not a number, such as ".", disables the button instead of throwing.
            val = Float.valueOf(input.trim()).floatValue();
        } catch (NumberFormatException e) {
            WithdrawBaseActivity.getWithdrawView(activity).setEnabled(false);
            return;
        }
        // 减去一个极小值后再与余额比较
        double lastValue = val - 1.0E-7d;
        // With balance "10", input "10" gives 9.9999999 and is allowed, "10.01" is over and
        // disabled, and "0" gives -0.0000001, below zero, so zero is disabled.
        if (lastValue > Float
                .valueOf(activity.homeBean.getBalance())
                .floatValue()
                ||
                lastValue < 0) {
            WithdrawBaseActivity.getWithdrawView(activity).setEnabled(false);
            return;
        }
        // 余额合格，可提现
        WithdrawBaseActivity.getWithdrawView(activity).setEnabled(true);
    }

}
