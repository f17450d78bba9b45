package app.goods.listener;

import com.peltemex.ds.mine.goods.GoodsDetailActivity;
import com.peltemex.ds.mine.goods.PreGoodsActivity;

import d.B.a.a.b_2;

public class GoodsDetailPageSelectedListener implements b_2 {

    private final GoodsDetailActivity activity;

    public GoodsDetailPageSelectedListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position) {
        PreGoodsActivity.start(activity, GoodsDetailActivity.getGoodsId(activity));
    }
}
