/*
 * Withdraw screen that loads its home data from the wallet withdraw request and returns "1" as its
 * account summary.
 */
package com.peltemex.ds.mine.wallet;

import app.api.ApiRequests;
import app.mine.wallet.PersonalWithdrawHomeCallback;

public class PersonalWithdrawActivity extends WithdrawBaseActivity {

    @Override
    public void loadHomeData() {
        ApiRequests.fetchWalletWithdrawHome(getApplicationContext(), new PersonalWithdrawHomeCallback(this, getApplicationContext()));
    }

    @Override
    public String getAccountSummary() {
        return "1";
    }
}
