/*
 * Forwards whole-row taps to the fragment after an AspectJ click check, the same way as the
 * child-click listener. The static initializer builds the onItemClick static part once. Each tap
 * wraps adapter, view and position in a JoinPoint, and dispatchItemClickWithCheck continues only
 * if AspectHelper.isClickAllowed returns true. It calls the fragment's onVideoItemChildClick, so a
 * row tap plays a status "2" video or toasts the status text. dispatchItemClick skips the check.
 */
package app.mine.groupfile;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.util2.AspectHelper;
import app.util2.TrackClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

public class VideoItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Assigned once by the static block before any listener is constructed.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;

    public final AbsVideoFragment fragment;

    static {
        initJoinPoints();
    }

    public VideoItemClickListener(AbsVideoFragment fragment) {
        this.fragment = fragment;
    }

    // Builds the static join point describing onItemClick
    public static void initJoinPoints() {
        // These strings and the trailing number are descriptive metadata only.
        Factory factory = new Factory("AbsVideoFragment.java",
                VideoItemClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick",
                        "com.peltemex.ds.mine.file.AbsVideoFragment$1",
                        "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int",
                        "adapter:view:position", "", "void"), 67);
    }

    @Override
    @TrackClick
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this,
                new Object[] {adapter, view, new Integer(position)});
        dispatchItemClickWithCheck(this, adapter, view, position, point, AspectHelper.aspectOf(),
                (ProceedingJoinPoint)point);
    }

    // Runs the handler only when the aspect lets the click through
    public static final void dispatchItemClickWithCheck(VideoItemClickListener this_, BaseQuickAdapter adapter,
                                                        View view, int position, JoinPoint joinPoint,
                                                        AspectHelper aspectHelper, ProceedingJoinPoint proceedingPoint) {
        if(AspectHelper.isClickAllowed(aspectHelper)) {
            // When allowed, the row tap reaches onVideoItemChildClick with the row's position
            // unchanged.
            this_.fragment.onVideoItemChildClick(adapter, view, position);
        }
    }

    public static final void dispatchItemClick(VideoItemClickListener this_, BaseQuickAdapter adapter, View view,
                                               int position, JoinPoint joinPoint) {
        // Unchecked forwarding to the same fragment method.
        this_.fragment.onVideoItemChildClick(adapter, view, position);
    }
}
