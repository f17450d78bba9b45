package app.reward;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.reward.MyRewardActivity;

import app.util2.AspectHelper;
import app.util2.TrackClick;

import j.a.b.c_2;
import j.a.c.b.e_2;

/**
 * 描述  悬赏
 */

public class MyRewardChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

	/**
	 * Join point description, built once in the static block before any child click.
	 */
	public static c_2.b_2 staticPart = null;

	public final MyRewardActivity activity;

	static {
		initStaticPart();
	}

	public MyRewardChildClickListener(MyRewardActivity activity) {
		this.activity = activity;
	}

	/**
	 * The strings and the number 108 are passed as they stand to e_2 to describe the intercepted
	 * onItemChildClick.
	 */
	public static void initStaticPart() {
		e_2 factory;
		staticPart = (factory = new e_2("MyRewardActivity.java", MyRewardChildClickListener.class))
				.b("method-execution",
				factory.b("1", "onItemChildClick", "com.peltemex.ds.reward.MyRewardActivity$2",
				"com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "",
				"void"), 108);
	}

	@TrackClick
	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		// The position is boxed for the join point's argument array.
		c_2 joinPoint = e_2.a(staticPart, this, this, new Object[]{adapter, view, new Integer(position)});
		// Every child click is routed through the advice, and dispatch happens only when the
		// aspect allows it.
		onItemChildClickAdvice(this, adapter, view, position, joinPoint, AspectHelper.aspectOf(), (j.a.b.e_2) joinPoint);
	}

	// 切面允许时才执行点击
	public static final void onItemChildClickAdvice(MyRewardChildClickListener listener, BaseQuickAdapter adapter,
			View view, int position, c_2 joinPoint, AspectHelper aspect, j.a.b.e_2 proceedingJoinPoint) {
		if (AspectHelper.shouldProceed(aspect)) {
			MyRewardActivity.dispatchItemChildClick(listener.activity, adapter, view, position);
		}
	}

	/**
	 * Unconditional variant that skips the aspect check.
	 */
	public static final void onItemChildClickBody(MyRewardChildClickListener listener, BaseQuickAdapter adapter,
			View view, int position, c_2 joinPoint) {
		MyRewardActivity.dispatchItemChildClick(listener.activity, adapter, view, position);
	}
}
