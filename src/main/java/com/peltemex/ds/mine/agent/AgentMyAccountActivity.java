package com.peltemex.ds.mine.agent;

import android.os.Bundle;

import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;

/**
 * Shows the agent money-record layout with swipe-back enabled, adding no further behavior of its
 * own.
 */
public class AgentMyAccountActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agent_money_record_activity);
		enableSwipeBack();
	}
}
