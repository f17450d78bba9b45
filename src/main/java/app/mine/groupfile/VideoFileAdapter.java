/*
 * Binds each GroupFileItemBean to an item_my_videos row: title, price, sold count, cover, group
 * name, status text and divider lines. It also registers the opt view for child clicks. The
 * adapter has no state of its own beyond BaseQuickAdapter's data list.
 */
package app.mine.groupfile;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltemex.ds.R;
import com.peltemex.ds.beans.GoodsItemBean;
import com.peltemex.ds.beans.GroupFileItemBean;

import app.util2.AppUtils;

import java.util.List;

public class VideoFileAdapter extends BaseQuickAdapter<GroupFileItemBean, BaseViewHolder> {
    public VideoFileAdapter(Context context, List<GroupFileItemBean> list) {
       super(R.layout.item_my_videos, list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, GroupFileItemBean groupFileItemBean) {

        // setGone(id, visible) shows the view when true. With three rows, row 2 hides its bottom
        // line, rows 0 and 1 keep it, and only row 0 shows its top line.
        if(baseViewHolder.getAdapterPosition()== getData().size()-1){
            baseViewHolder.setGone(R.id.line,false);
        }else{
            baseViewHolder.setGone(R.id.line,true);
        }
        if(baseViewHolder.getAdapterPosition()== 0){
            baseViewHolder.setGone(R.id.line_top,true);
        }else{
            baseViewHolder.setGone(R.id.line_top,false);
        }
        baseViewHolder.setText(R.id.goods_title,groupFileItemBean.getTitle());

        // The status text is hidden for status "2" and shown for every other status. The text is
        // set in both cases.
        if("2".equals(groupFileItemBean.getStatus())){
            baseViewHolder.setGone(R.id.status_text,false);
            baseViewHolder.setText(R.id.status_text,groupFileItemBean.getStatus_text());
        }else{
            baseViewHolder.setGone(R.id.status_text,true);
            baseViewHolder.setText(R.id.status_text,groupFileItemBean.getStatus_text());
        }

        baseViewHolder.setText(R.id.price,groupFileItemBean.getPrice());
        // The sold count follows a fixed label.
        baseViewHolder.setText(R.id.buy_count,"已售"+groupFileItemBean.getBuy_count());
        baseViewHolder.addOnClickListener(R.id.opt);
        // A null or empty pic gets the default cover, so a recycled row doesn't keep an earlier
        // image.
        if(groupFileItemBean.getPic() == null || "".equals(groupFileItemBean.getPic())){
            baseViewHolder.setImageResource(R.id.good_img,R.mipmap.default_my_video);
        }else {
            AppUtils.loadImageIfNotEmpty(mContext, groupFileItemBean.getPic(), (ImageView) baseViewHolder.getView(R.id.good_img));
        }

        // An empty group name hides its view, and a non-empty one shows it; the text is set either
        // way.
        if(groupFileItemBean.getQun_name() == null || "".equals(groupFileItemBean.getQun_name())){
            baseViewHolder.setGone(R.id.qun_name,false);

        }else{
            baseViewHolder.setGone(R.id.qun_name,true);

        }
        baseViewHolder.setText(R.id.qun_name,groupFileItemBean.getQun_name());
    }

    private void bindGoods(BaseViewHolder baseViewHolder, GoodsItemBean goodsItemBean) {

    }
}
