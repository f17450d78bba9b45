/*
 * Rule page whose text comes from the rules request, with DealRuleCallback given this activity to
 * fill it.
 */
package com.peltemex.ds.mine.wallet;

import app.api.ApiRequests;
import app.mine.wallet.DealRuleCallback;

public class DealRuleActivity extends RuleActivity {

    @Override
    public void loadContent() {
        ApiRequests.fetchRules(getApplicationContext(), new DealRuleCallback(this, getApplicationContext()));
    }

    @Override
    public String getPageTitle() {
        return "";
    }
}
