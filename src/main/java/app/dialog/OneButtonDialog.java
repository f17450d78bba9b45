/*
 * Shows a centered dialog with a title, a message and one confirm button, built from a fixed
 * layout in initDialog. The text setters and enableLinks use the views cached there, so they must
 * run after it. A tap on the button calls the stored listener if one is set, and then always
 * dismisses the dialog.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.peltemex.ds.globalstatic.R;

public class OneButtonDialog extends CenterDialog {
    public View.OnClickListener okListener;

    public TextView messageView;
    public TextView okButton;
    public TextView titleView;
    public FrameLayout container;

    public OneButtonDialog(Context context) {
        super(context);
    }

    public OneButtonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public OneButtonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void initDialog(Context context) {
        super.initDialog(context);
        setContentView(R.layout.common_one_button_dialog);
        container = findViewById(R.id.container);
        okButton = findViewById(R.id.ok);
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);

        // okListener is read at tap time, so setOkListener takes effect whether it is called
        // before or after this setup.
        okButton.setOnClickListener(view -> {
            if (okListener != null) {
                okListener.onClick(view);
            }
            dismiss();
        });
    }

    public OneButtonDialog setOkText(String okText) {
        okButton.setText(okText);
        return this;
    }

    public OneButtonDialog setMessageText(CharSequence messageText) {
        messageView.setText(messageText);
        return this;
    }

    public OneButtonDialog setTitleText(String title) {
        titleView.setText(title);
        return this;
    }

    public OneButtonDialog setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
        return this;
    }

    /**
     * Needed for link spans to be clickable in a message set through setMessageText, which accepts
     * a styled CharSequence.
     */
    public OneButtonDialog enableLinks() {
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }
}
