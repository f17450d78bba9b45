/*
 * Opens the full-screen player on the tapped video. It passes the page's whole data list, the
 * page's list type (the number VideoAddedCallback matches against event positions) and the tapped
 * index.
 */
package app.hotvideo;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.playerui.TikTokActivity;

public class VideoItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final VideoListFragment fragment;

    public VideoItemClickListener(VideoListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TikTokActivity.startWithList(fragment, adapter.getData(), fragment.getListType(), position);
    }
}
