package app.mine.wallet;

import com.peltemex.ds.mine.wallet.ChargeActivity;

import androidx.annotation.NonNull;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull to refresh on the charge screen reloads the account (the balance shown).
 */
public class ChargeRefreshListener implements OnRefreshListener {
    public final ChargeActivity activity;

    public ChargeRefreshListener(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The refresh indicator is not stopped here; it stays until the reload ends it.
        ChargeActivity.reloadAccount(activity);
    }
}
