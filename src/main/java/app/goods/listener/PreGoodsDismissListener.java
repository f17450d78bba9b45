/*
 * A dialog dismiss listener for PreGoodsActivity whose onDismiss does nothing, so dismissing the
 * dialog triggers no extra work.
 */
package app.goods.listener;

import android.content.DialogInterface;

import com.peltemex.ds.mine.goods.PreGoodsActivity;

public class PreGoodsDismissListener implements DialogInterface.OnDismissListener {

    public final PreGoodsActivity activity;

    public PreGoodsDismissListener(PreGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {

    }
}
