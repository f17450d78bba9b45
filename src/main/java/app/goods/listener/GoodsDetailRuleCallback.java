/*
 * API callback for the goods detail screen's rule request. On success it opens the HTML display
 * screen from the activity, passing the HTML text from the returned bean. The error handler runs
 * no code, so failures show nothing.
 */
package app.goods.listener;

import android.content.Context;

import com.peltemex.ds.beans.GoodRuleBean;
import com.peltemex.ds.mine.HtmlShowActivity;
import com.peltemex.ds.mine.goods.GoodsDetailActivity;

import app.api.ApiCallback;

public class GoodsDetailRuleCallback extends ApiCallback<GoodRuleBean> {

    private final GoodsDetailActivity activity;

    public GoodsDetailRuleCallback(GoodsDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(GoodRuleBean result) {
        HtmlShowActivity.start(activity, "", result.getHtml());
    }

    @Override
    public void onError(Throwable e, String errorMessage) {
    }
}
