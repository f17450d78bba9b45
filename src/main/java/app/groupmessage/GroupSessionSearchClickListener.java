/*
 * Opens the group session search screen when the search view is tapped. Each click is wrapped in a
 * join point and sent to onClickAspect, which runs onClickInternal only when AspectHelper allows
 * the click; onClickInternal starts the search activity from the fragment's activity.
 */
package app.groupmessage;

import android.view.View;

import com.peltemex.ds.groupmessage.GroupSessionSearchActivity;

import app.util2.AspectHelper;
import app.util2.TrackClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GroupSessionSearchClickListener implements View.OnClickListener
{
    public final GroupSessionFragment fragment;

    public GroupSessionSearchClickListener(GroupSessionFragment fragment)
    {
        this.fragment = fragment;
    }

    // Woven click handling: the body only runs when the aspect lets the click through.
    @Override
    @TrackClick
    public void onClick(View v)
    {
        // The clicked view is the join point's single argument.
        JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
        onClickAspect(this, v, point, AspectHelper.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Shared by every click and set once by the static block at class load, before any click can
     * use it.
     */
    public static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("GroupSessionFragment.java", GroupSessionSearchClickListener.class);
        // Describes onClick's signature: a public void method taking one View named v.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.peltemex.ds.groupmessage.GroupSessionFragment$4", "android.view.View", "v", "", "void"), 108);
    }

    public static final void onClickAspect(GroupSessionSearchClickListener auto_trackSingleClickAspect, View v, JoinPoint point, AspectHelper aspectHelper, ProceedingJoinPoint proceedingJoinPoint) {
        // A rejected click ends here and the search screen is not opened.
        if (AspectHelper.isClickAllowed(aspectHelper)) {
            onClickInternal(auto_trackSingleClickAspect, v, proceedingJoinPoint);
        }
    }

    public static final void onClickInternal(GroupSessionSearchClickListener auto_trackSingleClickAspect, View v, JoinPoint point) {
        // The activity is taken from the fragment at click time, not when the listener is created.
        GroupSessionSearchActivity.start(auto_trackSingleClickAspect.fragment.getActivity());
    }
}
