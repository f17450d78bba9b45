/*
 * Routes child-view clicks from ExamineActivity's list through a click check before the activity
 * handles them. A JoinPoint.StaticPart built once at class load describes the handler. Each click
 * packs its arguments into a JoinPoint with it, and onItemChildClickAdvice calls
 * ExamineActivity.callItemChildClick only when AspectHelper.isClickAllowed agrees.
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

public class ExamineChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

	/**
	 * Shared by all instances; the static block fills it when the class loads, before any click
	 * can pass it to makeJP.
	 */
	public static JoinPoint.StaticPart staticPart = null;

	public final ExamineActivity activity;

	static {
		initStaticPart();
	}

	public ExamineChildClickListener(ExamineActivity activity) {
		this.activity = activity;
	}

	/**
	 * The strings and the number 114 are passed as they stand to Factory to describe the intercepted
	 * onItemChildClick.
	 */
	public static void initStaticPart() {
		Factory factory;
		staticPart = (factory = new Factory("ExamineActivity.java", ExamineChildClickListener.class))
				.makeSJP("method-execution",
				factory.makeMethodSig("1", "onItemChildClick", "com.peltemex.ds.reward.ExamineActivity$2",
				"com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "",
				"void"), 114);
	}

	@TrackClick
	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		// The int position is boxed so it fits the Object[] of arguments that the JoinPoint
		// records.
		JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, new Object[]{adapter, view, new Integer(position)});
		onItemChildClickAdvice(this, adapter, view, position, joinPoint, AspectHelper.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
	}

	// 切面允许时才执行点击
	public static final void onItemChildClickAdvice(ExamineChildClickListener listener, BaseQuickAdapter adapter,
			View view, int position, JoinPoint joinPoint, AspectHelper aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
		if (AspectHelper.isClickAllowed(aspect)) {
			ExamineActivity.callItemChildClick(listener.activity, adapter, view, position);
		}
	}

	/**
	 * Does the same forwarding as the advice but without the isClickAllowed check, so it always
	 * reaches the activity.
	 */
	public static final void onItemChildClickBody(ExamineChildClickListener listener, BaseQuickAdapter adapter,
			View view, int position, JoinPoint joinPoint) {
		ExamineActivity.callItemChildClick(listener.activity, adapter, view, position);
	}
}
