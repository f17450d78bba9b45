/*
 * Feeds the string list from a PreGoodsActivity request into its recycler view with appendData, so
 * results are always appended, or calls onLoadFailed on error.
 */
package app.goods.listener;

import android.content.Context;

import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.mine.goods.PreGoodsActivity;

import app.api.ApiCallback;

public class PreGoodsListCallback extends ApiCallback<BaseListBean<String>> {

    public final PreGoodsActivity activity;

    public PreGoodsListCallback(PreGoodsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseListBean<String> baseListBean) {
        PreGoodsActivity.getRecyclerView(activity).appendData(baseListBean.getList());
    }

    @Override
    public void onError(Throwable th, String str) {
        PreGoodsActivity.getRecyclerView(activity).onLoadFailed();
    }
}
