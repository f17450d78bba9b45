package app.reward;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.reward.ExamineActivity;

import app.util2.AspectHelper;
import app.util2.TrackClick;

import j.a.b.c_2;
import j.a.c.b.e_2;

/**
 * 描述  悬赏
 */

public class ExamineChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

	/**
	 * Join point description, built once in the static block. It must be set before
	 * onItemChildClick runs.
	 */
	public static c_2.b_2 staticPart = null;

	public final ExamineActivity activity;

	static {
		initStaticPart();
	}

	public ExamineChildClickListener(ExamineActivity activity) {
		this.activity = activity;
	}

	/**
	 * The strings and the number 114 are passed as they stand to e_2 to describe the intercepted
	 * onItemChildClick.
	 */
	public static void initStaticPart() {
		e_2 factory;
		staticPart = (factory = new e_2("ExamineActivity.java", ExamineChildClickListener.class))
				.b("method-execution",
				factory.b("1", "onItemChildClick", "com.peltemex.ds.reward.ExamineActivity$2",
				"com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "",
				"void"), 114);
	}

	@TrackClick
	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		// The position is boxed so it fits the Object[] of join point arguments.
		c_2 joinPoint = e_2.a(staticPart, this, this, new Object[]{adapter, view, new Integer(position)});
		// Every child click passes through the advice. When the aspect refuses, nothing is
		// dispatched.
		onItemChildClickAdvice(this, adapter, view, position, joinPoint, AspectHelper.aspectOf(), (j.a.b.e_2) joinPoint);
	}

	// 切面允许时才执行点击
	public static final void onItemChildClickAdvice(ExamineChildClickListener listener, BaseQuickAdapter adapter,
			View view, int position, c_2 joinPoint, AspectHelper aspect, j.a.b.e_2 proceedingJoinPoint) {
		if (AspectHelper.shouldProceed(aspect)) {
			// Child clicks go to dispatchItemChildClick2, not to the item-click dispatch.
			ExamineActivity.dispatchItemChildClick2(listener.activity, adapter, view, position);
		}
	}

	/**
	 * Unconditional variant that skips the aspect check.
	 */
	public static final void onItemChildClickBody(ExamineChildClickListener listener, BaseQuickAdapter adapter,
			View view, int position, c_2 joinPoint) {
		ExamineActivity.dispatchItemChildClick2(listener.activity, adapter, view, position);
	}
}
