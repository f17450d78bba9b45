/*
 * Opens the reward search screen from RewardFragment when clicked, after a click check. The static
 * block builds one JoinPoint.StaticPart at class load. onClick makes a JoinPoint from it and the
 * view, and onClickAdvice starts RewardSearchActivity only when AspectHelper.isClickAllowed
 * returns true.
 */
package app.reward;

import android.content.Context;
import android.view.View;

import com.peltemex.ds.reward.RewardSearchActivity;

import app.util2.AspectHelper;
import app.util2.TrackClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 描述  悬赏
 */

public class RewardSearchClickListener implements View.OnClickListener {

	/**
	 * Set once for the class by the static block, before any onClick passes it to makeJP.
	 */
	public static JoinPoint.StaticPart staticPart = null;

	public final RewardFragment fragment;

	static {
		initStaticPart();
	}

	public RewardSearchClickListener(RewardFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The strings and the number 71 are passed as they stand to Factory to describe the intercepted
	 * onClick.
	 */
	public static void initStaticPart() {
		Factory factory;
		staticPart = (factory = new Factory("RewardFragment.java", RewardSearchClickListener.class))
				.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.peltemex.ds.reward.RewardFragment$1", "android.view.View", "v", "", "void"), 71);
	}

	@TrackClick
	@Override
	public void onClick(View v) {
		// With a single argument, makeJP takes the View itself instead of an Object[].
		JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
		onClickAdvice(this, v, joinPoint, AspectHelper.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
	}

	// 切面允许时才执行点击
	public static final void onClickAdvice(RewardSearchClickListener listener, View v, JoinPoint joinPoint,
			AspectHelper aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
		if (AspectHelper.isClickAllowed(aspect)) {
			// Uses the fragment's getActivity() result as the Context for starting the search screen.
			RewardSearchActivity.start(listener.fragment.getActivity());
		}
	}

	/**
	 * Starts the search screen directly, with no isClickAllowed check.
	 */
	public static final void onClickBody(RewardSearchClickListener listener, View v, JoinPoint joinPoint) {
		RewardSearchActivity.start(listener.fragment.getActivity());
	}
}
