/*
 * Binds each video list cell, which shows only a cover image.
 */
package app.hotvideo;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltemex.ds.R;
import com.peltemex.ds.beans.HotVideoListItemBean;

import app.util2.AppUtils;

import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<HotVideoListItemBean, BaseViewHolder> {

    /**
     * The context argument is not stored; convert uses the mContext inherited from
     * BaseQuickAdapter.
     */
    public VideoListAdapter(Context context, List<HotVideoListItemBean> list) {
        super(R.layout.video_list_item, list);

    }

    @Override
    public void convert(BaseViewHolder helper, HotVideoListItemBean item) {

        // A null or empty pic shows the bundled default cover. Otherwise the pic and a cover URL
        // built from the item id are both handed to AppUtils, which loads the image into the cell.
        if (item.getPic() == null || "".equals(item.getPic())){
            helper.setImageResource(R.id.img,R.mipmap.default_home_video);
        }else{
            AppUtils.loadImageWithPlaceholder(mContext,item.getPic(),
                    AppUtils.hotVideoCoverUrl(mContext,item.getId()),
                    (ImageView) helper.getView(R.id.img));
        }
    }
}
