package app.goods.listener;

import android.widget.ImageView;

import com.peltemex.ds.mine.goods.PreGoodsActivity;

import lib.image.ImageLoader;

/**
 * Image listener for the preview screen; a long press on any image opens the long-click menu.
 */
public class PreGoodsImageListener implements ImageLoader.ImageLoadListener {

    public final PreGoodsActivity activity;

    public PreGoodsImageListener(PreGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLongClick(ImageView imageView, String s, int i) {
        activity.showLongClickMenu();
    }
}
