/*
 * Binds each favourite video into a grid cell for FavoriteVideosFragment. The cover loads only
 * when its URL is non-empty, the status label is hidden, and title, duration, sold count and price
 * are filled in from the GroupFileItemBean.
 */
package app.favorite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltemex.ds.R;
import com.peltemex.ds.beans.GroupFileItemBean;

import app.util2.AppUtils;

import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<GroupFileItemBean, BaseViewHolder>{
    public final FavoriteVideosFragment fragment;

    public VideoListAdapter(FavoriteVideosFragment fragment, int layoutResId, List data) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseViewHolder helper, GroupFileItemBean item) {
        ImageView imageView = helper.getView(R.id.cover);
        AppUtils.loadImageIfNotEmpty(this.mContext, item.getPic(), imageView);
        helper.getView(R.id.status_text).setVisibility(View.GONE);
        TextView titleText = helper.getView(R.id.title);
        titleText.setText(item.getTitle());
        // The sold count is prefixed, so a count of 12 shows as 已售12. Duration and price are set
        // as given.
        helper.setText(R.id.duration, item.getDuration())
                .setText(R.id.buy_count, "已售" + item.getBuy_count())
                .setText(R.id.price, item.getPrice());


    }
}
