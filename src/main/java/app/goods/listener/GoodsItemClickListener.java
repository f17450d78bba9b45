/*
 * Routes row clicks on the goods list to AbsGoodFragment.handleItemClick through a click check.
 * onItemClick packs the listener and its adapter, view and position into a JoinPoint built from
 * the shared static part. checkedItemClick then asks AspectHelper.isClickAllowed and calls
 * itemClick only when it returns true. The static part is built once by initJoinPoints, run from
 * the class's static block.
 */
package app.goods.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import app.util2.AspectHelper;
import app.util2.TrackClick;

public class GoodsItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final AbsGoodFragment fragment;

    public GoodsItemClickListener(AbsGoodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @TrackClick
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The position is boxed so it can travel in the JoinPoint's Object argument array next to
        // the adapter and view.
        JoinPoint point = Factory.makeJP(joinPoint, this,
                this, new Object[]{baseQuickAdapter, view, new Integer(i)});
        AspectHelper aspect = AspectHelper.aspectOf();
        checkedItemClick(this, baseQuickAdapter, view, i, point, aspect,
                (ProceedingJoinPoint) point);
    }

    public static final void checkedItemClick(GoodsItemClickListener host, BaseQuickAdapter adapter,
            View view, int i, JoinPoint point, AspectHelper aspect,
            ProceedingJoinPoint pointCut) {
        // A rejected click ends here and the fragment never sees it.
        if (AspectHelper.isClickAllowed(aspect)) {
            itemClick(host, adapter, view, i, pointCut);
        }
    }

    public static final void itemClick(GoodsItemClickListener host, BaseQuickAdapter adapter,
            View view, int position, JoinPoint point) {
        host.fragment.handleItemClick(adapter, view, position);
    }

    /**
     * Static part of the woven onItemClick join point
     */
    public static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("AbsGoodFragment.java",
                GoodsItemClickListener.class);
        // Records onItemClick as a method-execution join point with its parameter types, parameter
        // names and void return. It is assigned during class initialisation, before the first
        // click.
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick",
                        "com.peltemex.ds.mine" + ".goods.AbsGoodFragment$1",
                        "com.chad"
                                + ".library.adapter.base.BaseQuickAdapter:android.view"
                                + ".View:int",
                        "adapter"
                                + ":view:position", "", "void"), 61);
    }
}
