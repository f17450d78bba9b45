package app.goods.listener;

import android.content.Context;

import com.peltemex.ds.mine.goods.GoodsDetailActivity;

import app.api.ApiCallback;
import app.api.ApiRequests;
import app.base.GlobalData;
import app.util2.AppUtils;

/**
 * The answer to buying the goods: once bought, the detail is loaded again, so that it shows what
 * the buyer now has (the download address). A refusal shows the server's reason; a buyer who is
 * not logged in is offered the login.
 */
public class GoodsDetailBuyCallback extends ApiCallback<Object> {
    private final GoodsDetailActivity activity;
    private final String goodsId;

    public GoodsDetailBuyCallback(GoodsDetailActivity activity, Context context, String goodsId) {
        super(context);
        this.activity = activity;
        this.goodsId = goodsId;
    }

    @Override
    public void onSuccess(Object data) {
        // The same goodsId is loaded again, and GoodsDetailInfoCallback binds the new detail to
        // this activity.
        ApiRequests.getGoodsInfo(activity.getApplicationContext(), goodsId,
                new GoodsDetailInfoCallback(activity, activity.getApplicationContext()));
    }

    @Override
    public void onError(Throwable t, String message) {
        // A logged-out buyer gets the member dialog with msg, which for a failed request is the
        // exception's message and may be null.
        if (!GlobalData.isLoggedIn(activity)) {
            AppUtils.showMemberDialog(activity, message, 0);
        } else {
            activity.showLongToast(message);
        }
    }
}
