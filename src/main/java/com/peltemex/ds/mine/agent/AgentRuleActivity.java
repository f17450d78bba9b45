/*
 * Reuses the wallet rule screen for commission rules: loadContent fetches the agent rule with a
 * callback holding this activity, and getContentText exposes the inherited content view to outside
 * code.
 */
package com.peltemex.ds.mine.agent;

import android.content.Context;
import android.widget.TextView;

import com.peltemex.ds.mine.wallet.RuleActivity;

import app.api.ApiRequests;
import app.mine.agent.AgentRuleCallback;

public class AgentRuleActivity extends RuleActivity {

	public static TextView getContentText(AgentRuleActivity activity) {
		return activity.contentView;
	}

	@Override
	public void loadContent() {
		Context context = getApplicationContext();
		ApiRequests.fetchAgentRule(getApplicationContext(), new AgentRuleCallback(this,context));
	}

	@Override
	public String getPageTitle() {
		return "佣金规则";
	}


}
