/*
 * Handles a tap in an option list on one of three hosts, branching on the host's type: charge
 * amounts on ChargeActivity, membership prices on MemberActivity, and any other host treated as
 * MemberActivity1. The tapped position becomes the adapter's selection, and the option's amount or
 * label becomes the pay button text.
 */
package app.mine.wallet;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.peltemex.ds.mine.member.MemberActivity;
import com.peltemex.ds.mine.member.MemberActivity1;
import com.peltemex.ds.mine.wallet.ChargeActivity;

import app.util.TextUtils2;

/**
 * A tap on an amount (charge screen) or a membership price (membership screens) selects it and
 * puts it on the pay button; the charge screen's custom amount opens the amount dialog instead.
 */
public class MemberTypeClickListener implements AdapterView.OnItemClickListener {
    public final Activity activity;

    public MemberTypeClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity instanceof ChargeActivity) {
            ChargeActivity host = (ChargeActivity) activity;
            ChargeActivity.ChargeOption option = ChargeActivity.getOptionAdapter(host).getItem(position);
            // A custom-amount row opens the dialog with its position and returns, leaving the
            // selection and button text unchanged here.
            if (option.custom) {
                ChargeActivity.openCustomAmountDialog(host, position);
                return;
            }
            ChargeActivity.getOptionAdapter(host).setSelectedPosition(position);
            // The empty prefix and suffix leave the text equal to the amount itself.
            ChargeActivity.getPayButton(host).setText(
                    TextUtils2.newBuilder("").append(option.amount).append("").toString());
        } else if (activity instanceof MemberActivity) {
            MemberActivity host = (MemberActivity) activity;
            MemberActivity.getTypeAdapter(host).setSelectedPosition(position);
            MemberActivity.getPayNowButton(host).setText(TextUtils2.newBuilder("")
                    .append(MemberActivity.getTypeAdapter(host).getItem(position).label).append("").toString());
        } else {
            // Any host that is neither ChargeActivity nor MemberActivity must be a
            // MemberActivity1, or the cast throws ClassCastException.
            MemberActivity1 host = (MemberActivity1) activity;
            MemberActivity1.getTypeAdapter(host).setSelectedPosition(position);
            MemberActivity1.getPayNowButton(host).setText(TextUtils2.newBuilder("")
                    .append(MemberActivity1.getTypeAdapter(host).getItem(position).label).append("").toString());
        }
    }
}
