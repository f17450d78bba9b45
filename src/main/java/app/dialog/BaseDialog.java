package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Base of the app's dialogs: no title, a transparent full-width window, and an initDialog hook
 * that every constructor runs, so subclasses set their content and gravity there.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        initDialog(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    public BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initDialog(context);
    }

    /**
     * Runs from the constructor, before the subclass's field initialisers.
     */
    public void initDialog(Context context) {
        // requestWindowFeature must come before any content is set, and running from the
        // constructor guarantees that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Full width and content height; a subclass that wants another size must set it after this
        // call.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
