package app.mine.agent;

import a.b.H;

import android.view.ViewGroup;

import com.peltemex.ds.mine.agent.AgentCenterActivity;

import app.util2.DensityUtils;
import d.u.a.a.a.f_2;
import d.u.a.a.a.g_2;
import d.u.a.a.a.j_2;
import d.u.a.a.b.b_2;
import d.u.a.a.g.c_2;

/**
 * Refresh listener for the agent center: a pull refresh reloads the account info, and dragging the
 * header stretches the blue background to follow the drag.
 */
public class AgentCenterRefreshListener implements c_2 {

    public final AgentCenterActivity activity;

    public AgentCenterRefreshListener(AgentCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(@H j_2 refreshLayout) {
        // Only the account info is reloaded here, and the refresh indicator is not finished in
        // this class.
        activity.loadAccountInfo();
    }

    @Override
    public void b(@H j_2 refreshLayout) {

    }

    @Override
    public void a(g_2 header, boolean isDragging, float percent, int moveYDistance, int headerHeight, int maxDragHeight) {
        ViewGroup.LayoutParams params = AgentCenterActivity.getBlueBack(activity).getLayoutParams();
        int height = DensityUtils.dpToPx(activity.getApplicationContext(), 220.0F);
        // The background is 220dp plus the current drag offset. For example, a 60px pull on a
        // density where 220dp is 660px gives 720px, so the background grows with the pulled header
        // and shrinks back as the offset returns to 0.
        params.height = height + moveYDistance;
        AgentCenterActivity.getBlueBack(activity).setLayoutParams(params);
    }

    @Override
    public void a(g_2 header, boolean isDragging) {

    }

    @Override
    public void a(g_2 header, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void b(g_2 header, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void a(f_2 footer, boolean isDragging, float percent, int moveYDistance, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void a(f_2 footer, boolean isDragging) {

    }

    @Override
    public void a(f_2 footer, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void b(f_2 footer, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void a(@H j_2 refreshLayout, @H b_2 oldState, @H b_2 newState) {

    }

}
