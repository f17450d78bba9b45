/*
 * Sets up a dialog window that sits at the bottom of the screen, uses a bottom animation style and
 * is inset on both sides by horizontal padding. Its setters return the dialog so calls can be
 * chained.
 */
package app.dialog;

import androidx.annotation.NonNull;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

import com.peltemex.ds.globalstatic.R;

public class BottomDialog extends BaseDialog {
    public BottomDialog(Context context) {
        super(context);
    }

    public BottomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public BottomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public int margin;

    @Override
    public void initDialog(Context context) {
        super.initDialog(context);
        // The padding is read from a dimension resource in pixels and kept in margin, so setMargin
        // can later replace it.
        margin = context.getResources().getDimensionPixelSize(R.dimen.bottomDialogMargin);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(margin, 0, margin, 0);
        getWindow().setWindowAnimations(R.style.AnimBottom);
    }

    /**
     * Only the left and right decor padding change; the top and bottom padding stay zero.
     */
    public BottomDialog setMargin(int margin) {
        this.margin = margin;
        getWindow().getDecorView().setPadding(margin, 0, margin, 0);
        return this;
    }

    public BottomDialog setBottomContent(@NonNull View view) {
        super.setContentView(view);
        return this;
    }
}
