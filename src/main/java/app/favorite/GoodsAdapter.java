/*
 * Binds each favourite goods item into the shared video_market_item cell. The cover loads only
 * when its URL is non-empty, the status label and duration field are hidden, and title, sold count
 * and price are filled in.
 */
package app.favorite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltemex.ds.R;
import com.peltemex.ds.beans.GoodsItemBean;

import app.util2.AppUtils;

import java.util.List;

public class GoodsAdapter extends BaseQuickAdapter<GoodsItemBean, BaseViewHolder> {
    public final GoodsFragment fragment;

    public GoodsAdapter(GoodsFragment fragment, int layoutResId, List data) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseViewHolder helper, GoodsItemBean item) {
        ImageView imageView = helper.getView(R.id.cover);
        AppUtils.loadImageIfNotEmpty(this.mContext, item.getPic(), imageView);
        helper.getView(R.id.status_text).setVisibility(View.GONE);
        TextView titleText = helper.getView(R.id.title);
        titleText.setText(item.getTitle());
        helper.getView(R.id.duration).setVisibility(View.GONE);
        // A buy count of 12 renders as 已售12.
        helper.setText(R.id.buy_count, "已售" + item.getBuy_count())
                .setText(R.id.price, item.getPrice());


    }
}
