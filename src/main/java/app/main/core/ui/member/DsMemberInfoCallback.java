/*
 * Fills the balance-paid membership screen from a member info response: the balance text, a fresh
 * list of price options built by the screen, and the pay button label of the selected option.
 */
package app.main.core.ui.member;

import android.content.Context;

import com.peltemex.ds.beans.DsMemberInfoBean;
import com.peltemex.ds.mine.member.MemberActivity1;

import app.api.ApiCallback;
import app.util.TextUtils2;

/**
 * Shows the balance and fills the membership prices of the balance-paid membership screen.
 */
public class DsMemberInfoCallback extends ApiCallback<DsMemberInfoBean> {
    public final MemberActivity1 activity;

    public DsMemberInfoCallback(MemberActivity1 activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(DsMemberInfoBean data) {
        MemberActivity1.getBalanceView(activity).setText(data.getBalance());
        MemberActivity1.MemberOptionAdapter adapter = MemberActivity1.getTypeAdapter(activity);
        adapter.clear();
        adapter.addAll(MemberActivity1.buildPriceOptionsOf(activity, data.getList()));
        // Clamps the kept selection into the new list, e.g. selection 4 with 3 options gives
        // position 2.
        int position = Math.max(0, Math.min(adapter.getSelectedPosition(), adapter.getCount() - 1));
        MemberActivity1.getPayNowButton(activity).setText(TextUtils2.newBuilder("")
                .append(adapter.getItem(position).label).append("").toString());
    }

    @Override
    public void onError(Throwable e, String msg) {
        // Failures are only logged; the screen keeps what it showed.
        TextUtils2.logError("onError: e:", e, " msg:", msg, "mamz");
    }
}
