/*
 * Opens the reward search screen from RewardFragmentNew's search button. A click runs
 * onDebounceClick, which wraps it in a join point and passes it to dispatchClick. dispatchClick
 * goes on to showSearch only when AspectHelper.isClickAllowed agrees, and showSearch starts
 * RewardSearchActivity only after AppUtils.checkMemberAccess passes.
 */
package app.reward;

import android.view.View;

import com.peltemex.ds.reward.RewardSearchActivity;

import app.base.DebouncedClickListener;
import app.util2.AppUtils;
import app.util2.AspectHelper;
import app.util2.TrackClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SearchClickListener extends DebouncedClickListener {
    public final RewardFragmentNew fragment;

    public SearchClickListener(RewardFragmentNew fragment) {
        this.fragment = fragment;
    }

    @TrackClick
    @Override
    public void onDebounceClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoints, this, this, v);
        dispatchClick(this, v, joinPoint, AspectHelper.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Built once in the static initializer and shared by every instance.
     */
    public static JoinPoint.StaticPart clickJoinPoints = null;

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("RewardFragmentNew.java", SearchClickListener.class);
        // The signature describes a public void method named singleClick that takes a View named
        // v.
        clickJoinPoints = factory.makeSJP("method-execution", factory.makeMethodSig("1", "singleClick",
                "com.peltemex.ds.reward.RewardFragmentNew$1", "android.view.View", "v", "", "void"), 63);
    }

    public static final void dispatchClick(SearchClickListener listener, View v, JoinPoint joinPoint, AspectHelper aspectHelper, ProceedingJoinPoint proceedingJoinPoint) {
        if (AspectHelper.isClickAllowed(aspectHelper)) {
            showSearch(listener, v, proceedingJoinPoint);
        }
    }

    public static final void showSearch(SearchClickListener listener, View v, JoinPoint joinPoint) {
        // When access is refused, the method returns before starting anything; the message passed
        // says that login is needed to use search.
        if (!AppUtils.checkMemberAccess(listener.fragment.getActivity(), "登录才能使用搜索功能", 0)) {
            return;
        }
        RewardSearchActivity.start(listener.fragment.getActivity());
    }
}
