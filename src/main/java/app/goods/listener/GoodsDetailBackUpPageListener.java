package app.goods.listener;

import com.peltemex.ds.mine.goods.GoodsDetailActivityBackUp;

import d.B.a.a.b_2;

public class GoodsDetailBackUpPageListener implements b_2 {

    private final GoodsDetailActivityBackUp activity;

    public GoodsDetailBackUpPageListener(GoodsDetailActivityBackUp activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position) {
    }
}
