/*
 * Starts GroupVideoPlayerActivity for the favourite video tapped in FavoriteVideosFragment. It
 * passes the whole GroupFileItemBean from the adapter and uses the fragment's host activity as
 * context; the method carries the TrackClick annotation.
 */
package app.favorite;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.beans.GroupFileItemBean;
import com.peltemex.ds.groupmessage.GroupVideoPlayerActivity;

import app.util2.TrackClick;

public class FavoriteVideoClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final FavoriteVideosFragment fragment;

    public FavoriteVideoClickListener(FavoriteVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @TrackClick
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GroupFileItemBean item = (GroupFileItemBean) adapter.getItem(position);
        GroupVideoPlayerActivity.start(fragment.getActivity(), item);

    }

}
