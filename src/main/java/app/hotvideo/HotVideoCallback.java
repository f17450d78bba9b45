/*
 * Receives the answer to one video-list page request and hands it to the requesting fragment's
 * refreshable list. The loadMore flag given at construction travels unchanged to updateData. On
 * error the failure is logged and the list is told the load failed.
 */
package app.hotvideo;

import android.content.Context;

import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.HotVideoListItemBean;

import app.api.ApiCallback;
import app.util.TextUtils2;

public class HotVideoCallback extends ApiCallback<BaseListBean<HotVideoListItemBean>>{

    public final VideoListFragment fragment;
    public final boolean loadMore;

    public HotVideoCallback(VideoListFragment fragment, Context context, boolean loadMore){
        super(context);
        this.fragment = fragment;
        this.loadMore = loadMore;
    }

    @Override
    public void onSuccess(BaseListBean<HotVideoListItemBean> bean) {
        fragment.recyclerView.updateData(bean.getList(), loadMore);
    }

    @Override
    public void onError(Throwable e, String msg) {
        TextUtils2.logError("onError: e:",e," msg:",msg,"mamz");
        fragment.recyclerView.onLoadFailed();
    }
}
