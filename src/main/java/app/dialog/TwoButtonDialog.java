/*
 * Shows a centered confirm/cancel dialog built from a fixed layout, with an optional slot for an
 * extra view. An optional validator can keep the dialog open when ok is tapped. initDialog caches
 * the views and wires the buttons in dismiss-on-tap mode, and calling configureButtons again
 * switches the mode and replaces both click handlers. The handlers read the listeners, callback
 * and validator when tapped, so the setters may be called in any order once initDialog has run.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltemex.ds.globalstatic.R;

public class TwoButtonDialog extends CenterDialog {
    public interface TwoButtonCallback {
        void onConfirm();
    }

    /**
     * Checked on each ok tap in dismiss-on-tap mode. A false result keeps the dialog open and
     * skips the callback.
     */
    public interface Validator {
        boolean isValid();
    }

    public View.OnClickListener okListener;
    public View.OnClickListener cancelListener;
    public TwoButtonCallback callback;
    public Validator validator;

    public TextView messageView;
    public TextView okButton;
    public TextView cancelButton;
    public TextView titleView;
    public FrameLayout container;

    public TwoButtonDialog(Context context) {
        super(context);
    }

    public TwoButtonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public TwoButtonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void initDialog(Context context) {
        super.initDialog(context);
        setContentView(R.layout.common_two_button_dialog);
        container = findViewById(R.id.container);
        cancelButton = findViewById(R.id.cancel);
        okButton = findViewById(R.id.ok);
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        configureButtons(true);
    }

    public TwoButtonDialog setOkText(String okText) {
        okButton.setText(okText);
        return this;
    }

    public TwoButtonDialog setMessageText(String messageText) {
        messageView.setText(messageText);
        return this;
    }

    public TwoButtonDialog setTitleText(String title) {
        titleView.setText(title);
        return this;
    }

    public TwoButtonDialog configureButtons(boolean dismissOnTap) {
        // The same flag is passed to setCancelable, so in the non-dismissing mode the back key
        // does not cancel the dialog either.
        super.setCancelable(dismissOnTap);
        if (dismissOnTap) {
            okButton.setOnClickListener(view -> {
                if (okListener != null) {
                    okListener.onClick(view);
                }
                // okListener has already run even when validation fails. Example: if the validator
                // returns false, a tap runs only okListener and the dialog stays open. If it
                // returns true, or there is no validator, the callback runs and the dialog
                // dismisses.
                if (validator == null || validator.isValid()) {
                    if (callback != null) {
                        callback.onConfirm();
                    }
                    dismiss();
                }
            });
            // Cancel skips the validator but still calls the callback's onConfirm before
            // dismissing.
            cancelButton.setOnClickListener(view -> {
                if (callback != null) {
                    callback.onConfirm();
                }
                dismiss();
            });
        } else {
            // In this mode ok never dismisses and never consults the validator; closing the dialog
            // is left to okListener.
            okButton.setOnClickListener(view -> {
                if (okListener != null) {
                    okListener.onClick(view);
                }
            });
            cancelButton.setOnClickListener(view -> {
                // A cancelListener takes over cancel entirely. Without one, cancel calls the
                // callback, dismisses and finishes the host only when the context is an Activity;
                // otherwise the tap does nothing.
                if (cancelListener != null) {
                    cancelListener.onClick(view);
                } else {
                    if (getContext() instanceof Activity) {
                        if (callback != null) {
                            callback.onConfirm();
                        }
                        dismiss();
                        ((Activity) getContext()).finish();
                    }
                }
            });
        }
        return this;
    }

    public TwoButtonDialog setCancelText(String cancelText) {
        cancelButton.setText(cancelText);
        return this;
    }

    public TwoButtonDialog setCallback(TwoButtonCallback callback) {
        this.callback = callback;
        return this;
    }

    public TwoButtonDialog setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
        return this;
    }

    public TwoButtonDialog setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    /**
     * Adds the view centered at wrap-content size, with the given top and bottom margins in
     * pixels, then reveals the container and zeroes the divider's margins. The divider's layout
     * params must be LinearLayout params, or the cast throws.
     */
    public TwoButtonDialog addContentView(View view, int topMargin, int bottomMargin) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, topMargin, 0, bottomMargin);
        params.gravity = Gravity.CENTER;
        container.addView(view, params);
        container.setVisibility(View.VISIBLE);
        View divider = findViewById(R.id.divider);
        LinearLayout.LayoutParams dividerParams = (LinearLayout.LayoutParams) divider.getLayoutParams();
        dividerParams.setMargins(0, 0, 0, 0);
        return this;
    }

    public TwoButtonDialog setValidator(Validator validator) {
        this.validator = validator;
        return this;
    }
}
