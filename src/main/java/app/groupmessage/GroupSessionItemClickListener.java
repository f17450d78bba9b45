/*
 * Opens a group conversation when a session row is tapped. Each click is wrapped in a join point
 * and passed to onItemClickAspect, which asks AspectHelper whether the click is allowed and only
 * then runs onItemClickInternal. The internal step reads the tapped item's qid and asks
 * GroupMessageActivity to fetch that group's info.
 */
package app.groupmessage;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.beans.GroupSessionItemBean;
import com.peltemex.ds.groupmessage.GroupMessageActivity;

import app.util2.AspectHelper;
import app.util2.TrackClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GroupSessionItemClickListener implements BaseQuickAdapter.OnItemClickListener
{
    public final GroupSessionFragment fragment;

    public GroupSessionItemClickListener(GroupSessionFragment fragment)
    {
        this.fragment = fragment;
    }

    // Woven click handling: the body only runs when the aspect lets the click through.
    @Override
    @TrackClick
    public void onItemClick(BaseQuickAdapter adapter, View view, int position)
    {
        // The adapter, view and position are packed into the join point's argument array in that
        // order.
        JoinPoint point = Factory.makeJP(joinPoint, this, this, new Object[]{adapter, view, position});
        onItemClickAspect(this, adapter, view, position, point, AspectHelper.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * One static part shared by every click. The static block fills it in once when the class
     * loads, before any join point is built from it.
     */
    public static JoinPoint.StaticPart joinPoint = null;
    static {
        initJoinPoint();
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("GroupSessionFragment.java", GroupSessionItemClickListener.class);
        // Describes onItemClick's signature: a public void method taking the adapter, the view and
        // an int position.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.peltemex.ds.groupmessage.GroupSessionFragment$3", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 89);
    }

    public static final void onItemClickAspect(GroupSessionItemClickListener auto_trackSingleClickAspect, BaseQuickAdapter adapter, View view, int position, JoinPoint point, AspectHelper aspectHelper, ProceedingJoinPoint proceedingJoinPoint) {
        // A click the helper rejects returns here without running the body.
        if (AspectHelper.isClickAllowed(aspectHelper)) {
            onItemClickInternal(auto_trackSingleClickAspect, adapter, view, position, proceedingJoinPoint);
        }
    }

    public static final void onItemClickInternal(GroupSessionItemClickListener auto_trackSingleClickAspect, BaseQuickAdapter adapter, View view, int position, JoinPoint point) {
        // The item is read from the adapter argument at the clicked position, and only its qid is
        // passed on.
        GroupSessionItemBean item = (GroupSessionItemBean) adapter.getItem(position);
        FragmentActivity activity = auto_trackSingleClickAspect.fragment.getActivity();
        String qid = item.getQid();
        item.getQun_name();
        item.getQun_avatar();
        item.getQun_master_uid();
        GroupMessageActivity.fetchGroupInfo(activity, qid);
    }
}
