/*
 * Forwards clicks on a row's child view, such as opt, to the fragment after an AspectJ click
 * check. A static JoinPoint.StaticPart, built once in the static initializer, describes
 * onItemChildClick. Each click wraps its arguments in a JoinPoint, and
 * dispatchItemChildClickWithCheck calls the fragment only when AspectHelper.isClickAllowed returns
 * true. The fragment method reached is onVideoItemClick, so in both subclasses a child click opens
 * the edit screen. dispatchItemChildClick makes the same call without the check.
 */
package app.mine.groupfile;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.util2.AspectHelper;
import app.util2.TrackClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

public class VideoItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Set by the static block during class initialization, before any instance can handle a click.
     */
    public static JoinPoint.StaticPart childClickJoinPoint = null;

    public final AbsVideoFragment fragment;

    static {
        initJoinPoints();
    }

    public VideoItemChildClickListener(AbsVideoFragment fragment) {
        this.fragment = fragment;
    }

    // Builds the static join point describing onItemChildClick
    public static void initJoinPoints() {
        // The file name, signature strings and trailing number only describe the join point; they
        // don't choose which code runs.
        Factory factory = new Factory("AbsVideoFragment.java",
                VideoItemChildClickListener.class);
        childClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemChildClick",
                        "com.peltemex.ds.mine.file.AbsVideoFragment$2",
                        "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int",
                        "adapter:view:position", "", "void"), 74);
    }

    @TrackClick
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        JoinPoint point = Factory.makeJP(childClickJoinPoint, this, this,
                new Object[] {adapter, view, new Integer(position)});
        dispatchItemChildClickWithCheck(this, adapter, view, position, point, AspectHelper.aspectOf(),
                (ProceedingJoinPoint)point);
    }

    // Runs the handler only when the aspect lets the click through
    public static final void dispatchItemChildClickWithCheck(VideoItemChildClickListener this_, BaseQuickAdapter adapter,
                                                             View view, int position, JoinPoint joinPoint,
                                                             AspectHelper aspectHelper, ProceedingJoinPoint proceedingPoint) {
        // A refused click is dropped, and nothing is retried or queued.
        if (AspectHelper.isClickAllowed(aspectHelper)) {
            this_.fragment.onVideoItemClick(adapter, view, position);
        }
    }

    /**
     * Same forwarding as the checked version, with no AspectHelper gate.
     */
    public static final void dispatchItemChildClick(VideoItemChildClickListener this_, BaseQuickAdapter adapter,
                                                    View view, int position, JoinPoint joinPoint) {
        this_.fragment.onVideoItemClick(adapter, view, position);
    }
}
