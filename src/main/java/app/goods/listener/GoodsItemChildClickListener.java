/*
 * Forwards child-view clicks from the goods list to AbsGoodFragment.handleChildClick, but only
 * when AspectHelper.isClickAllowed approves them. onItemChildClick builds a JoinPoint from the
 * shared static part plus the listener and its arguments, and fetches the AspectHelper instance
 * via aspectOf. It passes both to checkedItemChildClick, which calls itemChildClick only on
 * approval. The static part is built once, when the class is initialised.
 */
package app.goods.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import app.util2.AspectHelper;
import app.util2.TrackClick;

public class GoodsItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    public final AbsGoodFragment fragment;

    public GoodsItemChildClickListener(AbsGoodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @TrackClick
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The position is boxed into the argument array, so the JoinPoint carries adapter, view
        // and position in the same order as the method's parameters.
        JoinPoint point = Factory.makeJP(joinPoint, this,
                this, new Object[]{baseQuickAdapter, view, new Integer(i)});
        AspectHelper aspect = AspectHelper.aspectOf();
        checkedItemChildClick(this, baseQuickAdapter, view, i, point, aspect,
                (ProceedingJoinPoint) point);
    }

    public static final void checkedItemChildClick(GoodsItemChildClickListener host,
            BaseQuickAdapter adapter, View view, int i, JoinPoint point, AspectHelper aspect,
            ProceedingJoinPoint pointCut) {
        // A click that is not allowed is dropped with no call to the fragment.
        if (AspectHelper.isClickAllowed(aspect)) {
            itemChildClick(host, adapter, view, i, pointCut);
        }
    }

    public static final void itemChildClick(GoodsItemChildClickListener host,
            BaseQuickAdapter adapter, View view, int position, JoinPoint point) {
        host.fragment.handleChildClick(adapter, view, position);
    }

    /**
     * Static part of the woven onItemChildClick join point
     */
    public static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("AbsGoodFragment.java",
                GoodsItemChildClickListener.class);
        // Describes onItemChildClick as a method-execution join point with its parameter types,
        // parameter names and void return. The static block assigns it before any click can
        // arrive.
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemChildClick",
                        "com.peltemex.ds.mine.goods" + ".AbsGoodFragment$2",
                        "com.chad"
                                + ".library.adapter.base.BaseQuickAdapter:android.view"
                                + ".View:int"
                        , "adapter:view:position", "",
                        "void"), 68);
    }
}
