/*
 * API callback for the backup detail screen's rule request. On success it opens the HTML display
 * screen from the activity, passing the HTML text carried by the returned bean. Errors are
 * ignored, so nothing is shown.
 */
package app.goods.listener;

import android.content.Context;

import com.peltemex.ds.beans.GoodRuleBean;
import com.peltemex.ds.mine.HtmlShowActivity;
import com.peltemex.ds.mine.goods.GoodsDetailActivityBackUp;

import app.api.ApiCallback;

public class GoodsDetailBackUpRuleCallback extends ApiCallback<GoodRuleBean> {

    private final GoodsDetailActivityBackUp activity;

    public GoodsDetailBackUpRuleCallback(GoodsDetailActivityBackUp activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(GoodRuleBean data) {
        HtmlShowActivity.start(activity, "", data.getHtml());
    }

    @Override
    public void onError(Throwable t, String title) {
    }
}
