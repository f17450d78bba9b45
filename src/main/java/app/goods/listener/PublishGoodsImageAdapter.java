/*
 * List adapter for the publish screen's goods images, with one item layout for each bean. For each
 * item it loads the bean's image source into the item's image view. It also registers the delete
 * view for clicks, which go to the adapter's item-child click listener.
 */
package app.goods.listener;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltemex.ds.R;
import com.peltemex.ds.beans.GoodsUploadImgBean;

import java.util.List;

import app.util2.AppUtils;

/**
 * 商品的图片列表
 */
public class PublishGoodsImageAdapter extends BaseQuickAdapter<GoodsUploadImgBean, BaseViewHolder> {

    public boolean selectable = false;

    public PublishGoodsImageAdapter(Context context, List<GoodsUploadImgBean> data) {
        super(R.layout.publish_good_item_title, data);
    }

    //设置数据
    @Override
    public void convert(BaseViewHolder baseViewHolder, GoodsUploadImgBean bean) {
        ImageView view = baseViewHolder.getView(R.id.img);
        AppUtils.loadImageIfNotEmpty(mContext, bean.getSrc(), view);
        // 设置删除按钮点击事件
        baseViewHolder.addOnClickListener(R.id.del);
    }
}
