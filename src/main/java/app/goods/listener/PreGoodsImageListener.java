/*
 * Shows PreGoodsActivity's long-click menu when an image in the Transferee viewer is long-pressed;
 * the image view, string and position arguments are ignored.
 */
package app.goods.listener;

import android.widget.ImageView;

import com.peltemex.ds.mine.goods.PreGoodsActivity;

import com.hitomi.tilibrary.transfer.Transferee;

public class PreGoodsImageListener implements Transferee.OnTransfereeLongClickListener {

    public final PreGoodsActivity activity;

    public PreGoodsImageListener(PreGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLongClick(ImageView imageView, String s, int i) {
        activity.showLongClickMenu();
    }
}
