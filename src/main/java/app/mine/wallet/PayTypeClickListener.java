/*
 * Records the tapped payment way as the selected position of the adapter passed in, e.g. position
 * 1 selects Alipay.
 */
package app.mine.wallet;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.peltemex.ds.mine.member.MemberActivity;
import com.peltemex.ds.mine.wallet.ChargeActivity;

/**
 * A tap on a payment way (0 WeChat, 1 Alipay) selects it, on the charge and membership screens.
 */
public class PayTypeClickListener implements AdapterView.OnItemClickListener {
    public final Activity activity;
    public final ArrayAdapter<?> adapter;

    public PayTypeClickListener(Activity activity, ArrayAdapter<?> adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The branch depends on the adapter's type, not the host's; any adapter other than
        // ChargeActivity.ChargeOptionAdapter must be a MemberActivity.ChargeOptionAdapter, or the
        // cast throws.
        if (adapter instanceof ChargeActivity.ChargeOptionAdapter) {
            ((ChargeActivity.ChargeOptionAdapter) adapter).setSelectedPosition(position);
        } else {
            ((MemberActivity.ChargeOptionAdapter) adapter).setSelectedPosition(position);
        }
    }
}
