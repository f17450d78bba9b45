/*
 * Routes item clicks in MyRewardActivity's list through a click check. A JoinPoint.StaticPart for
 * onItemClick is built once at class load. Each click makes a JoinPoint from it, and
 * onItemClickAdvice calls MyRewardActivity.callItemClick when AspectHelper.isClickAllowed returns
 * true.
 */
package app.reward;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.reward.MyRewardActivity;

import app.util2.AspectHelper;
import app.util2.TrackClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 描述  悬赏
 */

public class MyRewardItemClickListener implements BaseQuickAdapter.OnItemClickListener {

	/**
	 * Static and shared, assigned by the static block when the class loads so makeJP has it from
	 * the first click on.
	 */
	public static JoinPoint.StaticPart staticPart = null;

	public final MyRewardActivity activity;

	static {
		initStaticPart();
	}

	public MyRewardItemClickListener(MyRewardActivity activity) {
		this.activity = activity;
	}

	/**
	 * The strings and the number 101 are passed as they stand to Factory to describe the intercepted
	 * onItemClick.
	 */
	public static void initStaticPart() {
		Factory factory;
		staticPart = (factory = new Factory("MyRewardActivity.java", MyRewardItemClickListener.class))
				.makeSJP("method-execution",
				factory.makeMethodSig("1", "onItemClick", "com.peltemex.ds.reward.MyRewardActivity$1",
				"com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "",
				"void"), 101);
	}

	@TrackClick
	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// position is boxed into an Integer for the JoinPoint's Object[] of arguments.
		JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, new Object[]{adapter, view, new Integer(position)});
		onItemClickAdvice(this, adapter, view, position, joinPoint, AspectHelper.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
	}

	// 切面允许时才执行点击
	public static final void onItemClickAdvice(MyRewardItemClickListener listener, BaseQuickAdapter adapter, View view,
			int position, JoinPoint joinPoint, AspectHelper aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
		if (AspectHelper.isClickAllowed(aspect)) {
			MyRewardActivity activity = listener.activity;
			// The click's own adapter argument is dropped; the activity's adapter from getAdapter
			// is passed instead.
			MyRewardActivity.callItemClick(activity, MyRewardActivity.getAdapter(activity), view, position);
		}
	}

	/**
	 * Makes the same call as the advice but with no isClickAllowed check.
	 */
	public static final void onItemClickBody(MyRewardItemClickListener listener, BaseQuickAdapter adapter, View view,
			int position, JoinPoint joinPoint) {
		MyRewardActivity activity = listener.activity;
		MyRewardActivity.callItemClick(activity, MyRewardActivity.getAdapter(activity), view, position);
	}
}
