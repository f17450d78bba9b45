/*
 * A click listener that dismisses the dialog it was built with; the activity reference is stored
 * but onClick never reads it.
 */
package app.goods.listener;

import android.app.Dialog;
import android.view.View;

import com.peltemex.ds.mine.goods.GoodsDetailActivityBackUp;

public class DialogDismissListener implements View.OnClickListener {

    public final GoodsDetailActivityBackUp activity;
    public final Dialog                    dialog;

    public DialogDismissListener(GoodsDetailActivityBackUp host, Dialog dialog) {
        this.activity = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
