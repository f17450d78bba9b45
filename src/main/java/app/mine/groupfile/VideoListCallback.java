/*
 * Carries the reply of one loadVideos call to the fragment's recycler. On success it passes the
 * list with the call's refresh flag; on failure it signals a failed load and logs the message.
 */
package app.mine.groupfile;

import android.content.Context;
import android.util.Log;

import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.GroupFileItemBean;

import app.api.ApiCallback;

public class VideoListCallback extends ApiCallback<BaseListBean<GroupFileItemBean>> {
    public final AbsVideoFragment fragment;
    /**
     * Fixed when the request is made, so each reply uses the mode of the call that sent it.
     */
    public final boolean refresh;

    public VideoListCallback(AbsVideoFragment fragment, Context context, boolean refresh) {
        super(context);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(BaseListBean<GroupFileItemBean> baseListBean) {
        // The refresh flag tells updateData which kind of load this reply answers.
        fragment.refreshRecycler.updateData(baseListBean.getList(), refresh);
    }

    @Override
    public void onFailure(Throwable throwable, String message) {
        // The recycler is told the load failed before the message is logged.
        fragment.refreshRecycler.onLoadFailed();
        Log.e(fragment.tag, "mirek    PlaceOrderFragment ->getData " +"msg :" + message);
    }
}
