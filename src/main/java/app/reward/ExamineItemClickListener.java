/*
 * Routes item clicks from ExamineActivity's list through a click check. The static block prepares
 * one JoinPoint.StaticPart for onItemClick. Each click wraps adapter, view and position into a
 * JoinPoint built from it, and onItemClickAdvice passes the click to ExamineActivity.callItemClick
 * only if AspectHelper.isClickAllowed returns true.
 */
package app.reward;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.reward.ExamineActivity;

import app.util2.AspectHelper;
import app.util2.TrackClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 描述  悬赏
 */

public class ExamineItemClickListener implements BaseQuickAdapter.OnItemClickListener {

	/**
	 * There is one value for the whole class, set at class load by the static block so it exists
	 * before the first click uses it.
	 */
	public static JoinPoint.StaticPart staticPart = null;

	public final ExamineActivity activity;

	static {
		initStaticPart();
	}

	public ExamineItemClickListener(ExamineActivity activity) {
		this.activity = activity;
	}

	/**
	 * The strings and the number 107 are passed as they stand to Factory to describe the intercepted
	 * onItemClick.
	 */
	public static void initStaticPart() {
		Factory factory;
		staticPart = (factory = new Factory("ExamineActivity.java", ExamineItemClickListener.class))
				.makeSJP("method-execution",
				factory.makeMethodSig("1", "onItemClick", "com.peltemex.ds.reward.ExamineActivity$1",
				"com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "",
				"void"), 107);
	}

	@TrackClick
	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// position is boxed into an Integer because the JoinPoint keeps its arguments as an
		// Object[].
		JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, new Object[]{adapter, view, new Integer(position)});
		onItemClickAdvice(this, adapter, view, position, joinPoint, AspectHelper.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
	}

	// 切面允许时才执行点击
	public static final void onItemClickAdvice(ExamineItemClickListener listener, BaseQuickAdapter adapter, View view,
			int position, JoinPoint joinPoint, AspectHelper aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
		if (AspectHelper.isClickAllowed(aspect)) {
			ExamineActivity.callItemClick(listener.activity, adapter, view, position);
		}
	}

	/**
	 * Calls the activity directly, skipping the isClickAllowed check that the advice applies.
	 */
	public static final void onItemClickBody(ExamineItemClickListener listener, BaseQuickAdapter adapter, View view,
			int position, JoinPoint joinPoint) {
		ExamineActivity.callItemClick(listener.activity, adapter, view, position);
	}
}
