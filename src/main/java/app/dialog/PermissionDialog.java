/*
 * Shows a centered two-button prompt built from a fixed layout, with an optional slot for an extra
 * view. initDialog caches the views and wires the buttons in dismiss-on-tap mode. Calling
 * configureButtons again switches the mode and replaces both click handlers. The handlers read
 * okListener, cancelListener and callback when tapped, so the setters may be called in any order
 * after initDialog.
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

public class PermissionDialog extends CenterDialog {
    public interface PermissionCallback {
        /**
         * Called from both buttons in dismiss-on-tap mode. In the other mode it is called from
         * cancel only when cancel finishes the activity.
         */
        void onConfirm();
    }

    public View.OnClickListener okListener;
    public View.OnClickListener cancelListener;
    public PermissionCallback callback;

    public TextView messageView;
    public TextView okButton;
    public TextView cancelButton;
    public TextView titleView;
    public FrameLayout container;

    public PermissionDialog(Context context) {
        super(context);
    }

    public PermissionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public PermissionDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void initDialog(Context context) {
        super.initDialog(context);
        setContentView(R.layout.common_permission_dialog);
        container = findViewById(R.id.container);
        cancelButton = findViewById(R.id.cancel);
        okButton = findViewById(R.id.ok);
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        configureButtons(true);
    }

    public PermissionDialog setOkText(String okText) {
        okButton.setText(okText);
        return this;
    }

    public PermissionDialog setMessageText(String messageText) {
        messageView.setText(messageText);
        return this;
    }

    public PermissionDialog setTitleText(String title) {
        titleView.setText(title);
        return this;
    }

    public PermissionDialog configureButtons(boolean dismissOnTap) {
        // The same flag is passed to setCancelable, so in the non-dismissing mode the back key
        // does not cancel the dialog either.
        super.setCancelable(dismissOnTap);
        // In this mode both buttons end by dismissing, and cancel calls the callback's onConfirm
        // just as ok does.
        if (dismissOnTap) {
            okButton.setOnClickListener(view -> {
                if (okListener != null) {
                    okListener.onClick(view);
                }
                if (callback != null) {
                    callback.onConfirm();
                }
                dismiss();
            });
            cancelButton.setOnClickListener(view -> {
                if (callback != null) {
                    callback.onConfirm();
                }
                dismiss();
            });
        } else {
            // In this mode ok never dismisses; closing the dialog is left to okListener.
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

    public PermissionDialog setCancelText(String cancelText) {
        cancelButton.setText(cancelText);
        return this;
    }

    public PermissionDialog setCallback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public PermissionDialog setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
        return this;
    }

    public PermissionDialog setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    /**
     * Adds the view to the container, centered at its own wrap-content size with the given
     * vertical margins in pixels. It then reveals the container and zeroes the divider's margins.
     * The cast works only while the divider's parent in the layout is a LinearLayout.
     */
    public PermissionDialog addContentView(View view, int topMargin, int bottomMargin) {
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
}
