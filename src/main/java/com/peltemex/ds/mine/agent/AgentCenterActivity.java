package com.peltemex.ds.mine.agent;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.beans.ExchangeVipDayBean;
import com.peltemex.ds.view.MoneyLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.mine.agent.AgentCenterRefreshListener;
import app.mine.agent.AgentInfoCallback;
import app.mine.agent.AgentHomeCallback;
import app.api.ApiRequests;
import app.util2.AspectHelper;
import app.util2.TrackClick;
import app.base.GlobalData;
import com.r0adkll.slidr.Slidr;
import app.util.TextUtils2;
import com.gyf.immersionbar.ImmersionBar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Shows the agent's wallet hub. onCreate checks that GlobalData has a user, fills the top balance
 * from that user, and wires five entry buttons and a refresh listener, then fetches agent home
 * data; each resume refetches the user info. Clicks pass through a join point: onClick builds it
 * from the static part, checkAndDispatchClick lets AspectHelper drop the click, and
 * dispatchWalletClick maps the view id to the next screen. The public view fields are filled in
 * onCreate and read through the static getters, so they are null before then or when onCreate
 * exits early.
 */
public class AgentCenterActivity extends BaseActivity implements View.OnClickListener {

	public SmartRefreshLayout refreshLayout;

	public MoneyLayout moneyLayout;
	public View blueBack;


	public ExchangeVipDayBean exchangeVipDay;

	public static View getBlueBack(AgentCenterActivity activity) {
		return activity.blueBack;
	}

	public static MoneyLayout getMoneyLayout(AgentCenterActivity activity) {
		return activity.moneyLayout;
	}

	public static SmartRefreshLayout getRefreshLayout(AgentCenterActivity activity) {
		return activity.refreshLayout;
	}

	/**
	 * Requests agent home data through ApiRequests; the callback is given this activity and the
	 * application context so it can apply the response.
	 */
	public void loadAccountInfo() {
		Context context = getApplicationContext();

		ApiRequests.fetchAgentHome(getApplicationContext(), new AgentHomeCallback(this,context));
	}

	/**
	 * Requests fresh user info. onResume calls this, so the data reloads every time the screen
	 * returns to the foreground.
	 */
	public void refreshAgentData() {
		Context context = getApplicationContext();
		ApiRequests.fetchUserInfo(this, new AgentInfoCallback(this, context));
	}



	@Override
	@TrackClick
	public void onClick(View view) {
		// Pairs the static join point with this instance and the clicked view, then hands off so
		// AspectHelper can decide whether the click runs.
		JoinPoint jp = Factory.makeJP(sJoinPoint, this, this, view);
		checkAndDispatchClick(this, view, jp, AspectHelper.aspectOf(), (ProceedingJoinPoint) jp);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agent_center);

		lockPortrait();
		ImmersionBar.with(this).
				reset().
				statusBarColorInt(getResources().getColor(R.color.mainWhite)).
				statusBarDarkFont(true, 0.2f).
				statusBarView(R.id.status_bar).
				init();

		// Without a user, the screen finishes before any view is looked up, so the view fields
		// stay null.
		if (GlobalData.getUser(getApplicationContext()) == null) {
			showShortToast("目前遇到一点小问题，我们会尽快解决");
			finish();
			return;
		}
		Slidr.attach(this);
		refreshLayout = findViewById(R.id.smart_refresh_layout);
		moneyLayout = findViewById(R.id.money_layout);
		blueBack = findViewById(R.id.blue_back1);

		findViewById(R.id.wallet_account_flow).setOnClickListener(this);
		findViewById(R.id.wallet_withdraw).setOnClickListener(this);
		findViewById(R.id.wallet_charge).setOnClickListener(this);
		findViewById(R.id.wallet_member).setOnClickListener(this);
		findViewById(R.id.wallet_product_income).setOnClickListener(this);

		// Relies on the null check above for getUser.
		moneyLayout.setTopMoney(GlobalData.getUser(getApplicationContext()).getBalance());

		refreshLayout.setOnMultiPurposeListener(new AgentCenterRefreshListener(this));


		loadAccountInfo();
	}


	@Override
	public void onResume() {
		super.onResume();
		refreshAgentData();
	}

	// AspectJ join point for onClick

	static {
		initJoinPoints();
	}

	/**
	 * Declared without an initializer, so the value set by the static block above is not reset
	 * when class initialization reaches this line.
	 */
	public static JoinPoint.StaticPart sJoinPoint;

	public static void initJoinPoints() {
		Factory factory = new Factory("AgentCenterActivity.java", AgentCenterActivity.class);
		sJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.peltemex.ds.mine.agent.AgentCenterActivity", "android.view.View", "view", "", "void"), 150);
	}

	public static final void checkAndDispatchClick(AgentCenterActivity activity, View view, JoinPoint jp, AspectHelper aspect, ProceedingJoinPoint pjp) {
		// When isClickAllowed returns false, the click is silently dropped.
		if (AspectHelper.isClickAllowed(aspect)) {
			dispatchWalletClick(activity, view, pjp);
		}
	}

	public static final void dispatchWalletClick(AgentCenterActivity activity, View view, JoinPoint jp) {
		// Ids not listed here fall through and do nothing.
		switch (view.getId()) {
			case R.id.wallet_product_income:
				TextUtils2.startActivityByClass(activity, AgentRuleActivity.class);
				break;
			case R.id.wallet_member:
				TextUtils2.startActivityByClass(activity, FamilyMemberActivity.class);
				break;
			case R.id.wallet_charge:
				TextUtils2.startActivityByClass(activity, InviteCommissionActivity.class);
				break;
			case R.id.wallet_withdraw:
				TextUtils2.startActivityByClass(activity, VideoCommissionActivity.class);
				break;
			case R.id.wallet_account_flow:
				TextUtils2.startActivityByClass(activity, ProductCommissionActivity.class);
				break;
		}
	}
}
