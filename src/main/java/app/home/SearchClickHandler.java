/*
 * Handles taps on the chat screen's search title. The debounced click is wrapped in an AspectJ
 * join point and passed through AspectHelper's click check; only then does it check member access
 * and open SessionSearchActivity. The static join-point description is built once when the class
 * loads and reused for every click.
 */
package app.home;

import android.content.Context;
import android.view.View;

import com.peltemex.ds.messageui.SessionSearchActivity;

import app.base.DebouncedClickListener;
import app.util2.AppUtils;
import app.util2.AspectHelper;
import app.util2.TrackClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SearchClickHandler extends DebouncedClickListener {

    /**
     * Filled by preClinit from the static initializer, so it is set before any handler instance
     * exists.
     */
    public static JoinPoint.StaticPart singleClickStaticPart = null;
    public final ImFragment fragment;

    static {
        preClinit();
    }

    public SearchClickHandler(ImFragment f) {
        fragment = f;
    }

    // Builds the join point description used by the click aspect.
    public static void preClinit() {
        Factory factory = new Factory("ImFragment.java", SearchClickHandler.class);
        singleClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "singleClick", "com.peltemex.ds.home.ImFragment$1", "android.view.View", "v", "", "void"), 65);
    }

    @Override
    @TrackClick
    public void onDebounceClick(View v) {
        // Each click builds a fresh join point from the shared static part, with this handler as
        // both this and target and the view as the argument.
        JoinPoint joinPoint = Factory.makeJP(singleClickStaticPart, this, this, v);
        SearchClickHandler.checkAndClick(SearchClickHandler.this, v, joinPoint, AspectHelper.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onSearchClick(SearchClickHandler handler, View v, JoinPoint joinPoint) {
        // Stops when member access is refused; the string is the prompt handed to
        // checkMemberAccess.
        if (!AppUtils.checkMemberAccess(handler.fragment.getActivity(), "登录才能使用搜索功能", 0)) {
            return;
        }
        SessionSearchActivity.launch(handler.fragment.getActivity());
    }

    public static final void checkAndClick(SearchClickHandler handler, View v, JoinPoint joinPoint, AspectHelper aspectHelper, ProceedingJoinPoint proceedingJoinPoint) {
        if (AspectHelper.isClickAllowed(aspectHelper)) {
            onSearchClick(handler, v, proceedingJoinPoint);
        }
    }
}
