/*
 * Routes child-view clicks in MyRewardActivity's list through a click check. One
 * JoinPoint.StaticPart for onItemChildClick is built at class load. Each click creates a JoinPoint
 * from it and the call arguments, and onItemChildClickAdvice forwards to
 * MyRewardActivity.callItemChildClick only when AspectHelper.isClickAllowed permits it.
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

public class MyRewardChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

	/**
	 * Class-wide and filled by the static block at load time, so it is ready before any click
	 * passes it to makeJP.
	 */
	public static JoinPoint.StaticPart staticPart = null;

	public final MyRewardActivity activity;

	static {
		initStaticPart();
	}

	public MyRewardChildClickListener(MyRewardActivity activity) {
		this.activity = activity;
	}

	/**
	 * The strings and the number 108 are passed as they stand to Factory to describe the intercepted
	 * onItemChildClick.
	 */
	public static void initStaticPart() {
		Factory factory;
		staticPart = (factory = new Factory("MyRewardActivity.java", MyRewardChildClickListener.class))
				.makeSJP("method-execution",
				factory.makeMethodSig("1", "onItemChildClick", "com.peltemex.ds.reward.MyRewardActivity$2",
				"com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "",
				"void"), 108);
	}

	@TrackClick
	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		// The position is boxed to fit the Object[] that carries the arguments in the JoinPoint.
		JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, new Object[]{adapter, view, new Integer(position)});
		onItemChildClickAdvice(this, adapter, view, position, joinPoint, AspectHelper.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
	}

	// 切面允许时才执行点击
	public static final void onItemChildClickAdvice(MyRewardChildClickListener listener, BaseQuickAdapter adapter,
			View view, int position, JoinPoint joinPoint, AspectHelper aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
		if (AspectHelper.isClickAllowed(aspect)) {
			MyRewardActivity.callItemChildClick(listener.activity, adapter, view, position);
		}
	}

	/**
	 * Forwards unconditionally, without the isClickAllowed check that the advice makes.
	 */
	public static final void onItemChildClickBody(MyRewardChildClickListener listener, BaseQuickAdapter adapter,
			View view, int position, JoinPoint joinPoint) {
		MyRewardActivity.callItemChildClick(listener.activity, adapter, view, position);
	}
}
