package app.mine.wallet;

import com.peltemex.ds.mine.member.MemberActivity;
import com.peltemex.ds.mine.wallet.ChargeActivity;

import pay.PayListener;

/**
 * Runs a moment after a payment succeeded: the charge screen reloads the account (balance), the
 * membership screen reloads the member info (end date).
 */
public class ChargeFinishTask implements Runnable {
    public final PayListener listener;

    /**
     * Expects a ChargeActivity.PayResultListener or a MemberActivity.PayResultListener; any other
     * listener fails on the cast.
     */
    public ChargeFinishTask(PayListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The listener's type, not a flag, picks which screen reloads.
        if (listener instanceof ChargeActivity.PayResultListener) {
            ChargeActivity.reloadAccount(((ChargeActivity.PayResultListener) listener).getActivity());
        } else {
            MemberActivity.runLoadMemberInfo(((MemberActivity.PayResultListener) listener).getActivity());
        }
    }
}
