/*
 * Centers the dialog window and insets it horizontally by a pixel padding read from a dimension
 * resource, on top of the base dialog setup.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

import com.peltemex.ds.globalstatic.R;

public class CenterDialog extends BaseDialog {
    public CenterDialog(Context context) {
        super(context);
    }

    public CenterDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public CenterDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void initDialog(Context context) {
        super.initDialog(context);
        getWindow().setGravity(Gravity.CENTER);
        int margin = context.getResources().getDimensionPixelSize(R.dimen.centerDialogMargin);
        // Only the left and right padding are set, and the value is not kept in a field.
        getWindow().getDecorView().setPadding(margin, 0, margin, 0);
    }
}
