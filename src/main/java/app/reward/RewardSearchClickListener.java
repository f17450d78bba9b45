package app.reward;

import android.content.Context;
import android.view.View;

import com.peltemex.ds.reward.RewardSearchActivity;

import app.util2.AspectHelper;
import app.util2.TrackClick;

import j.a.b.c_2;
import j.a.c.b.e_2;

/**
 * 描述  悬赏
 */

public class RewardSearchClickListener implements View.OnClickListener {

	/**
	 * Join point description for onClick, built in the static block.
	 */
	public static c_2.b_2 staticPart = null;

	public final RewardFragment fragment;

	static {
		initStaticPart();
	}

	public RewardSearchClickListener(RewardFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The strings and the number 71 are passed as they stand to e_2 to describe the intercepted
	 * onClick.
	 */
	public static void initStaticPart() {
		e_2 factory;
		staticPart = (factory = new e_2("RewardFragment.java", RewardSearchClickListener.class))
				.b("method-execution",
				factory.b("1", "onClick", "com.peltemex.ds.reward.RewardFragment$1", "android.view.View", "v", "", "void"), 71);
	}

	@TrackClick
	@Override
	public void onClick(View v) {
		// A single argument, the view, is passed directly instead of in an array.
		c_2 joinPoint = e_2.a(staticPart, this, this, v);
		onClickAdvice(this, v, joinPoint, AspectHelper.aspectOf(), (j.a.b.e_2) joinPoint);
	}

	// 切面允许时才执行点击
	public static final void onClickAdvice(RewardSearchClickListener listener, View v, c_2 joinPoint,
			AspectHelper aspect, j.a.b.e_2 proceedingJoinPoint) {
		if (AspectHelper.shouldProceed(aspect)) {
			// Uses the fragment's i() result as the Context for starting the search screen.
			RewardSearchActivity.start((Context) listener.fragment.i());
		}
	}

	/**
	 * Unconditional variant that always opens search.
	 */
	public static final void onClickBody(RewardSearchClickListener listener, View v, c_2 joinPoint) {
		RewardSearchActivity.start((Context) listener.fragment.i());
	}
}
