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

public class ExamineItemClickListener implements BaseQuickAdapter.OnItemClickListener {

	/**
	 * Join point description, built once per class in the static block. It must exist before the
	 * first click because onItemClick reads it.
	 */
	public static c_2.b_2 staticPart = null;

	public final ExamineActivity activity;

	static {
		initStaticPart();
	}

	public ExamineItemClickListener(ExamineActivity activity) {
		this.activity = activity;
	}

	/**
	 * The strings and the number 107 are passed as they stand to e_2 to describe the intercepted
	 * onItemClick.
	 */
	public static void initStaticPart() {
		e_2 factory;
		staticPart = (factory = new e_2("ExamineActivity.java", ExamineItemClickListener.class))
				.b("method-execution",
				factory.b("1", "onItemClick", "com.peltemex.ds.reward.ExamineActivity$1",
				"com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "",
				"void"), 107);
	}

	@TrackClick
	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// The position is boxed so it can sit in the argument array beside the adapter and the
		// view.
		c_2 joinPoint = e_2.a(staticPart, this, this, new Object[]{adapter, view, new Integer(position)});
		// Every click goes through the advice, which may drop it. The body is only reached through
		// the aspect's decision.
		onItemClickAdvice(this, adapter, view, position, joinPoint, AspectHelper.aspectOf(), (j.a.b.e_2) joinPoint);
	}

	// 切面允许时才执行点击
	public static final void onItemClickAdvice(ExamineItemClickListener listener, BaseQuickAdapter adapter, View view,
			int position, c_2 joinPoint, AspectHelper aspect, j.a.b.e_2 proceedingJoinPoint) {
		if (AspectHelper.shouldProceed(aspect)) {
			ExamineActivity.dispatchItemChildClick(listener.activity, adapter, view, position);
		}
	}

	/**
	 * Unconditional variant with no aspect check. It calls the same dispatch as the advice.
	 */
	public static final void onItemClickBody(ExamineItemClickListener listener, BaseQuickAdapter adapter, View view,
			int position, c_2 joinPoint) {
		ExamineActivity.dispatchItemChildClick(listener.activity, adapter, view, position);
	}
}
