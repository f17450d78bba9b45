/*
 * Binds wallet income entries to rows whose layout the caller chooses. Each row shows the entry's
 * text, amount and creation time; the activity is stored but not used in binding.
 */
package app.mine.wallet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltemex.ds.R;
import com.peltemex.ds.beans.WalletListItemBean;
import com.peltemex.ds.mine.wallet.BaseIncomeListActivity;

import java.util.List;

public class BaseIncomeAdapter extends BaseQuickAdapter<WalletListItemBean, BaseViewHolder> {

    public final BaseIncomeListActivity activity;

    /**
     * The layout id and the starting list both come from the caller and go straight to
     * BaseQuickAdapter.
     */
    public BaseIncomeAdapter(
            BaseIncomeListActivity activity, int layoutResId, List data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, WalletListItemBean item) {
        // The name, money and time views must all exist in whatever layout was passed to the
        // constructor.
        helper.setText(R.id.name, item.getText());
        helper.setText(R.id.money, item.getNum());
        helper.setText(R.id.time, item.getCreate_at());
    }

}
