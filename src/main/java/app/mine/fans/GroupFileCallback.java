package app.mine.fans;

import android.content.Context;

import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.GroupFileItemBean;

import app.api.ApiCallback;

public class GroupFileCallback extends ApiCallback<BaseListBean<GroupFileItemBean>> {

    public final PersonalVideosFragment fragment;
    public final boolean loadNew;

    public GroupFileCallback(PersonalVideosFragment fragment, Context context, boolean loadNew) {
        super(context);
        this.fragment = fragment;
        this.loadNew = loadNew;
    }

    @Override
    public void onSuccess(BaseListBean<GroupFileItemBean> result) {
        if (loadNew) {
            fragment.videoAdapter.replaceData(result.getList());
        } else {
            fragment.videoAdapter.addData(result.getList());
        }

        // A page of exactly 30 items keeps load-more open; 29 or fewer, including none, ends
        // paging.
        if (result.getList().size() == 30) {
            fragment.videoAdapter.loadMoreComplete();
        } else {
            fragment.videoAdapter.loadMoreEnd(false);
        }
    }

    @Override
    public void onFailure(Throwable t, String msg) {
        // The existing rows stay; only the load-more state shows failure.
        fragment.videoAdapter.loadMoreFail();
    }
}
